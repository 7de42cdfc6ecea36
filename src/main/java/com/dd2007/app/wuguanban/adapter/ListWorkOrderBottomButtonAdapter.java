/*
 * Shows the work-order action buttons as labels. Each label is enabled or disabled from the bean's
 * checked flag on every bind, so a recycled label always takes the current item's state.
 */
package com.dd2007.app.wuguanban.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.okhttp3.entity.bean.WorkOrderBtnBean;

/**
 * 工单状态按钮适配器
 */
public class ListWorkOrderBottomButtonAdapter extends BaseQuickAdapter<WorkOrderBtnBean, BaseViewHolder> {

    public ListWorkOrderBottomButtonAdapter() {
        super(R.layout.listitem_workorder_bottom_button, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkOrderBtnBean item) {
        fillButtonItem(helper, item);
    }


    protected void fillButtonItem(final BaseViewHolder helper, WorkOrderBtnBean item) {

        helper.setText(R.id.tv_btntext, item.getName());
        TextView textView = helper.getView(R.id.tv_btntext);
        textView.setEnabled(item.isChecked());
    }
}
