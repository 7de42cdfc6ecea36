/*
 * Each row binds only a message's title and creation time; click handling is left to whatever
 * listener the owning screen sets on the adapter.
 */
package com.dd2007.app.wuguanban.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.okhttp3.entity.response.DynamicListBean;

/**
 * 消息列表 (通知公告 and 动态): title and time of each message.
 */
public class ListMainMessageAdapter extends BaseQuickAdapter<DynamicListBean.DataBean, BaseViewHolder> {

    public ListMainMessageAdapter() {
        super(R.layout.listitem_main_message, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicListBean.DataBean item) {
        helper.setText(R.id.tv_message_title, item.getTitle())
                .setText(R.id.tv_message_time, item.getCreateTime());
    }
}
