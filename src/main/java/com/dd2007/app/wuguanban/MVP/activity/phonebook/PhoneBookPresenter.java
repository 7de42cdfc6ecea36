/*
 * Loads the contact list through PhoneBookModel and sorts the JSON answer into one of three
 * outcomes. An answer that can't be parsed gives a generic error, a true state flag passes the
 * person list to the view, and a false flag shows the server's message.
 */
package com.dd2007.app.wuguanban.MVP.activity.phonebook;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.response.PhoneBookBean;

public class PhoneBookPresenter extends BasePresenter<PhoneBookContract.View> {

    private PhoneBookContract.Model model;

    public PhoneBookPresenter(String tag) {
        super(true);
        model = new PhoneBookModel(tag);
    }

    public void loadPhoneBook() {
        model.loadPhoneBook(new ResponseCallback() {
            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                // Nothing is left to update once the screen is gone, so the answer is dropped.
                if (getView() == null) {
                    return;
                }
                PhoneBookBean bean = JsonUtils.parseToT(response, PhoneBookBean.class);
                if (bean == null) {
                    getView().showErrorMsg("数据异常，请稍后重试");
                } else if (bean.isState()) {
                    getView().showPersonList(bean.getPersonList());
                } else {
                    getView().showMsg(bean.getMsg());
                }
            }
        });
    }
}
