/*
 * Binds one patrol point per row; the state label comes from stateText, which reads taskState
 * before patrolResult.
 */
package com.dd2007.app.wuguanban.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolSonTaskBean;

/**
 * 巡逻点列表: place name and number, patrol time and state (待上传 / 已过期 / 已巡逻 / 待巡逻).
 */
public class ListPatrolSonAdapter extends BaseQuickAdapter<PatrolSonTaskBean, BaseViewHolder> {

    public ListPatrolSonAdapter() {
        super(R.layout.listitem_patrol_son, null);
    }

    /**
     * taskState 1 = recorded here and waiting for upload; patrolResult 3 = expired;
     * any other non-zero result = patrolled; otherwise pending.
     */
    private static String stateText(PatrolSonTaskBean item) {
        // The checks run in order and the first match wins: taskState 1 with patrolResult 3 shows
        // 待上传. With taskState 0, patrolResult 3 shows 已过期; 1, 2 or even -1 shows 已巡逻; and 0 shows
        // 待巡逻.
        if (item.getTaskState() == 1) {
            return "待上传";
        }
        if (item.getPatrolResult() == 3) {
            return "已过期";
        }
        if (item.getPatrolResult() != 0) {
            return "已巡逻";
        }
        return "待巡逻";
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolSonTaskBean item) {
        helper.setText(R.id.tv_place_name, item.getPlaceName())
                .setText(R.id.tv_place_no, item.getPlaceNo())
                .setText(R.id.tv_patrol_time, item.getPatrolTime())
                .setText(R.id.tv_patrol_state, stateText(item));
    }
}
