/*
 * Binds each trajectory step's content and time, and shows or hides the connecting line by
 * comparing the row's adapter position with the size fixed at construction.
 */
package com.dd2007.app.wuguanban.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTaskBean;

/**
 * 工单轨迹: one row per step, with the time line drawn down to the next step; the last of the
 * size steps has no line below it.
 */
public class ListWorkorderGuijiAdapter extends BaseQuickAdapter<WorkOrderTaskBean.OrderguijiBean, BaseViewHolder> {

    private final int size;

    public ListWorkorderGuijiAdapter(int size) {
        super(R.layout.listitem_workorder_guiji, null);
        this.size = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkOrderTaskBean.OrderguijiBean item) {
        helper.setText(R.id.tv_guiji_content, item.getContent())
                .setText(R.id.tv_guiji_time, item.getTime());
        // INVISIBLE keeps the line's space in the layout. With size 4, rows 0 to 2 show the line
        // and row 3 hides it; a size that differs from the step count hides the line on some other
        // row or on none.
        helper.getView(R.id.v_guiji_line).setVisibility(
                helper.getAdapterPosition() == size - 1 ? View.INVISIBLE : View.VISIBLE);
    }
}
