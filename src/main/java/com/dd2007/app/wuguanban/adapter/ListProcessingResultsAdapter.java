/*
 * Shows each processing-result option of a work-order field as one line of text, taken from the
 * option's content, in the shared one-string row layout.
 */
package com.dd2007.app.wuguanban.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTaskBean;

/**
 * 处理结果适配器
 */
public class ListProcessingResultsAdapter extends BaseQuickAdapter<WorkOrderTaskBean.ToBanjieBean.TooterBean, BaseViewHolder> {


    public ListProcessingResultsAdapter() {
        // Passing null data starts the adapter empty; items are supplied later through the
        // library's data methods.
        super(R.layout.listitem_select_string, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkOrderTaskBean.ToBanjieBean.TooterBean item) {
        fillResultItem(helper, item);
    }

    protected void fillResultItem(BaseViewHolder helper, WorkOrderTaskBean.ToBanjieBean.TooterBean item) {

        helper.setText(R.id.tv_select_string, item.getContent());
    }
}
