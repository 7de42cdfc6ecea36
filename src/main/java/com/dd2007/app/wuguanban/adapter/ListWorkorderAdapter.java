/*
 * Binds one work order per row: five text fields and a state label derived from taskState and
 * orderState.
 */
package com.dd2007.app.wuguanban.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTaskBean;

/**
 * 工单列表: number, state, content, requester and time. orderState 2 is 待办结 and 3 is 挂单中
 * (as in the list's filter); taskState 1 (finished here, waiting for upload) shows 待上传.
 */
public class ListWorkorderAdapter extends BaseQuickAdapter<WorkOrderTaskBean, BaseViewHolder> {

    public ListWorkorderAdapter() {
        super(R.layout.listitem_workorder, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkOrderTaskBean item) {
        String state = "";
        // taskState 1 overrides orderState, so taskState 1 with orderState 3 shows 待上传. With
        // taskState 0, orderState 2 shows 待办结, 3 shows 挂单中, and any other value, such as 1, leaves
        // the label blank.
        if (item.getTaskState() == 1) {
            state = "待上传";
        } else if (item.getOrderState() == 2) {
            state = "待办结";
        } else if (item.getOrderState() == 3) {
            state = "挂单中";
        }
        helper.setText(R.id.tv_order_no, item.getOrderNo())
                .setText(R.id.tv_order_state, state)
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_faqiren, item.getFaqiren())
                .setText(R.id.tv_faqi_time, item.getFaqiTime());
    }
}
