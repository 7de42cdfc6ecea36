/*
 * Binds one patrol task per row: the place name, the place number and a text for patrolType.
 */
package com.dd2007.app.wuguanban.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolTaskBean;

/**
 * 巡逻任务列表: place name and number, and the patrol type (1 定时, 2 不定时, as in the filter).
 */
public class ListPatrolAdapter extends BaseQuickAdapter<PatrolTaskBean, BaseViewHolder> {

    public ListPatrolAdapter() {
        super(R.layout.listitem_patrol, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolTaskBean item) {
        // The label starts empty, so a patrolType other than 1 or 2, such as 0 or 3, leaves it
        // blank.
        String type = "";
        if (item.getPatrolType() == 1) {
            type = "定时";
        } else if (item.getPatrolType() == 2) {
            type = "不定时";
        }
        helper.setText(R.id.tv_place_name, item.getPlaceName())
                .setText(R.id.tv_place_no, item.getPlaceNo())
                .setText(R.id.tv_patrol_type, type);
    }
}
