/*
 * Single-choice list of filter options. The row at selectedPosition is drawn blue with white text,
 * and every other row is light with black text. Tapping an unselected row stores its position,
 * passes its bean to the screen's view callback and redraws the whole list so the old highlight is
 * cleared.
 */
package com.dd2007.app.wuguanban.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.wuguanban.MVP.activity.work.patrolList.PatrolListContract;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.okhttp3.entity.bean.ScreenBean;

/**
 * @功能介绍 筛选选择适配器
 */

public class ListScreenSelectAdapter extends BaseQuickAdapter<ScreenBean, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row. It starts at 0, so the first option looks selected
     * before any tap, but the listener is not told about it.
     */
    private int selectedPosition = 0;

    private final PatrolListContract.View listener;// 子View回调主View监听事件

    public ListScreenSelectAdapter(PatrolListContract.View listener) {
        super(R.layout.listitem_screen_select, null);

        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScreenBean item) {
        fillScreenItem(helper, item);
    }

    protected void fillScreenItem(BaseViewHolder helper, ScreenBean item) {

        Context context = helper.itemView.getContext();
        helper.setText(R.id.tv_name, item.getName());

        TextView textView = helper.getView(R.id.tv_name);
        // Compares against the holder's current adapter position, so the match is by where the row
        // sits, not by item identity.
        if (selectedPosition == helper.getAdapterPosition()) {// 选中

            // 选中
            textView.setBackgroundResource(R.drawable.shape_solid_blue_radius4);
            textView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // 未选中
            textView.setBackgroundResource(R.drawable.shape_solid_color_f8_radius4);
            textView.setTextColor(context.getResources().getColor(R.color.black));
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, so the listener is never
                // called twice for the same choice.
                if (selectedPosition != helper.getAdapterPosition()) {


                    selectedPosition = helper.getAdapterPosition();

                    listener.setScreenBean(item);


                    notifyDataSetChanged();
                }
            }
        });
    }
}
