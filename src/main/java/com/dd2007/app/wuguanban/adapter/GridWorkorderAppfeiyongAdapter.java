/*
 * Pairs each fee value string with a fixed label chosen by the cell's adapter position.
 */
package com.dd2007.app.wuguanban.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.wuguanban.R;

/**
 * 工单费用: three cells, in the order the caller adds them: 人费, 材费, 机费.
 */
public class GridWorkorderAppfeiyongAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private static final String[] NAMES = {"人工费", "材料费", "机械费"};

    public GridWorkorderAppfeiyongAdapter() {
        super(R.layout.griditem_workorder_appfeiyong, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Labels follow the position, not the item: positions 0 to 2 get NAMES, while a fourth
        // item or NO_POSITION (-1) gets an empty label.
        int position = helper.getAdapterPosition();
        helper.setText(R.id.tv_feiyong_name, position >= 0 && position < NAMES.length ? NAMES[position] : "")
                .setText(R.id.tv_feiyong_value, item);
    }
}
