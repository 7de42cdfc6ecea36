/*
 * Binds each phone book person to a list row: name and department as text, plus an avatar. The
 * avatar is either a round image loaded by Glide from a base URL joined with the person's file
 * path, or a text badge made from the end of the name. The library calls convert for each row it
 * binds, and convert hands the work to fillPhoneBookItem.
 */
package com.dd2007.app.wuguanban.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.okhttp3.entity.response.PhoneBookBean;

/**
 * @功能介绍 通讯录列表适配器
 */

public class ListPhoneBookItemAdapter extends BaseQuickAdapter<PhoneBookBean.PersonListBean, BaseViewHolder> {

    public ListPhoneBookItemAdapter() {
        super(R.layout.listitem_phone_book_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneBookBean.PersonListBean item) {
        fillPhoneBookItem(helper, item);
    }

    protected void fillPhoneBookItem(BaseViewHolder helper, PhoneBookBean.PersonListBean item) {
        helper.setText(R.id.tv_person_name, item.getUserName()).setText(R.id.tv_person_deptname, item.getDeptName());

        ImageView imageView = helper.getView(R.id.iv_user_icon);

        TextView textView = helper.getView(R.id.tv_user_icon);

        String name = item.getUserName();

        // 头像文字取姓名最后两个字
        if (name.length() > 1) {
            // For a three-character name like "ABC", this takes indices 1 to 3, giving "BC". A
            // one-character name is kept whole.
            name = name.substring(name.length() - 2, name.length());
        }

        // Exactly one of the two avatar views is shown. Both visibilities are set on every bind
        // because the row view may be recycled from an item that used the other one.
        if (TextUtils.isEmpty(item.getFilePath())){
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(name);
        }else {
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);

            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.mine_head);
            options.transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop());

            // The file path is appended to the base URL as it stands; no separator is added here.
            String httpUrl = BaseApplication.getWyUrl() + item.getFilePath();

            Glide.with(helper.itemView.getContext()).load(httpUrl).apply(options).into(imageView);
        }
    }

}
