/*
 * Single-choice filter list for work orders. The row at selectedPosition gets white text and a
 * background whose colour depends on the filter type, "state", "time" or "type". Other rows are
 * black on a light background. The adapter sets no click handler, so selection changes only
 * through setSelectedPosition, which redraws every row.
 */
package com.dd2007.app.wuguanban.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTypeListBean;

public class ListWorkOrderFiltrateAdapter extends BaseQuickAdapter<WorkOrderTypeListBean, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row; it starts at the first row.
     */
    private int selectedPosition;
    private String filterType;

    public ListWorkOrderFiltrateAdapter(@Nullable String filterType) {
        super(R.layout.listitem_workorder_filtrate, null);
        this.filterType = filterType;
        selectedPosition = 0;

    }

    @Override
    protected void convert(BaseViewHolder helper, WorkOrderTypeListBean item) {
        fillFiltrateItem(helper, item);
    }

    /**
     * 填充筛选界面
     * @param helper
     * @param item
     */
    protected void fillFiltrateItem(BaseViewHolder helper, WorkOrderTypeListBean item) {

        Context context = helper.itemView.getContext();

        TextView textView = helper.getView(R.id.tv_filtrate_title);
        textView.setText(item.getName());

        if (selectedPosition == helper.getAdapterPosition()) {// 选中

            // 选中
            textView.setTextColor(context.getResources().getColor(R.color.white));

            // Only these three values pick a selected background. Any other filterType sets no
            // background, so only the text turns white.
            switch (filterType) {
                case "state":// 工单状态
                    textView.setBackgroundResource(R.drawable.shape_solid_color_4892ec_radius4);
                    break;
                case "time":// 下单时间
                    textView.setBackgroundResource(R.drawable.shape_solid_color_f36e15_radius4);
                    break;
                case "type":// 工单分类
                    textView.setBackgroundResource(R.drawable.shape_solid_color_2ec9a5_radius4);
                    break;

            }

        } else {
            // 未选中
            textView.setTextColor(context.getResources().getColor(R.color.black));
            textView.setBackgroundResource(R.drawable.shape_solid_colorf0_radius4);
        }
    }

    /**
     * 选中状态
     *
     * @param position
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A whole-list refresh redraws both the previously selected row and the new one.
        notifyDataSetChanged();
    }
}
