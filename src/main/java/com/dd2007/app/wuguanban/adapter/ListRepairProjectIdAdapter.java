/*
 * Lists repair projects. Each row shows the project name, a right arrow only when the project has
 * a sub-list, and a circle icon that reflects the item's selected flag. Taps on the icon and on
 * the row body are reported separately as child clicks, so the owning screen can tell the two
 * apart.
 */
package com.dd2007.app.wuguanban.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderPropectListBean;

public class ListRepairProjectIdAdapter extends BaseQuickAdapter<WorkOrderPropectListBean, BaseViewHolder> {

    public ListRepairProjectIdAdapter() {
        super(R.layout.listitem_repair_project_id, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkOrderPropectListBean item) {
        fillProjectItem(helper, item);
    }

    protected void fillProjectItem(BaseViewHolder helper, WorkOrderPropectListBean item) {

        Context context = helper.itemView.getContext();

        helper.setText(R.id.tv_project_name, item.getName());

        ImageView ivArrow = helper.getView(R.id.iv_arrows_right);
        // Only a null sub-list hides the arrow; an empty but non-null list still shows it.
        if (item.getpList() == null) {
            ivArrow.setVisibility(View.GONE);
        } else {
            ivArrow.setVisibility(View.VISIBLE);
        }


        ImageView imageView = helper.getView(R.id.iv_item_select);
        if (item.isSelect()) {
            imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_circle_select));
        } else {
            imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_circle_noselect));
        }

        // Both ids go to the adapter's child-click callback, so the handler must distinguish them
        // by view id.
        helper.addOnClickListener(R.id.iv_item_select).addOnClickListener(R.id.ll_item_home);
    }
}
