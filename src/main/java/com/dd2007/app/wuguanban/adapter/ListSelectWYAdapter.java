/*
 * Shows each property-user entry as a row with the company name and the person's name, taken from
 * the bean as they stand.
 */
package com.dd2007.app.wuguanban.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.okhttp3.entity.response.QueryPropertyUserBean;

/**
 * 物业选择适配器
 */
public class ListSelectWYAdapter extends BaseQuickAdapter<QueryPropertyUserBean.DataBean, BaseViewHolder> {

    public ListSelectWYAdapter() {
        super(R.layout.listitem_select_wy, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryPropertyUserBean.DataBean item) {
        fillWyItem(helper, item);
    }

    protected void fillWyItem(BaseViewHolder helper, QueryPropertyUserBean.DataBean item) {

        // Each setter returns the holder, so both text fields are set in one chained call.
        helper.setText(R.id.tv_wy_name, item.getCompanyName()).setText(R.id.tv_name, item.getName());
    }
}
