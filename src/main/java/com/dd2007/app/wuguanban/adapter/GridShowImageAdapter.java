/*
 * Loads each address string into the cell's ImageView through Glide, using the cell's own context;
 * the adapter starts with no data until the caller sets some.
 */
package com.dd2007.app.wuguanban.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.wuguanban.R;

/**
 * 图片展示网格: each item is a full image address.
 */
public class GridShowImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GridShowImageAdapter() {
        super(R.layout.griditem_show_image, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_show_image);
        Glide.with(helper.itemView.getContext()).load(item).into(imageView);
    }
}
