/*
 * Lists the entries of a GdTypeSelectResponse, one text per row, in the one-string row layout also
 * used for processing results.
 */
package com.dd2007.app.wuguanban.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.okhttp3.entity.response.GdTypeSelectResponse;

public class ListWorkOrderGuadanAdapter extends BaseQuickAdapter<GdTypeSelectResponse.DataBean, BaseViewHolder> {

    public ListWorkOrderGuadanAdapter() {
        super(R.layout.listitem_select_string, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, GdTypeSelectResponse.DataBean item) {
        fillGuadanItem(helper, item);
    }

    protected void fillGuadanItem(BaseViewHolder helper, GdTypeSelectResponse.DataBean item) {
        // Only the entry's text is shown; its other fields are not displayed.
        helper.setText(R.id.tv_select_string, item.getText());
    }
}
