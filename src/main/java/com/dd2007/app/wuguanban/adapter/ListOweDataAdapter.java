/*
 * Inflates listitem_owe_data once per item and binds nothing, so the row count equals the number
 * of TestBase entries handed to the adapter.
 */
package com.dd2007.app.wuguanban.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.okhttp3.entity.bean.TestBase;

/**
 * 欠费查缴: the screen fills it with empty TestBase samples, so each row shows the layout's
 * fixed texts.
 */
public class ListOweDataAdapter extends BaseQuickAdapter<TestBase, BaseViewHolder> {

    public ListOweDataAdapter() {
        super(R.layout.listitem_owe_data, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestBase item) {
        // TestBase carries no data.
    }
}
