/*
 * Loads the message types through MessageTypeNewModel and turns each outcome into exactly one
 * showDynamicTypes call. Success delivers the parsed list. A response that cannot be parsed, one
 * whose state is false, one without data, and a request error all deliver an empty list.
 */
package com.dd2007.app.wuguanban.MVP.activity.message;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.response.DynamicTypeBean;

import java.util.ArrayList;

import okhttp3.Call;

public class MessageTypeNewPresenter extends BasePresenter<MessageTypeNewContract.View> {

    private MessageTypeNewContract.Model model;

    public MessageTypeNewPresenter(String tag) {
        model = new MessageTypeNewModel(tag);
    }

    public void loadDynamicTypes() {
        model.loadDynamicTypes(new ResponseCallback() {
            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                // The activity may have detached before the response arrives; without this check
                // getView() would return null below.
                if (getView() == null) {
                    return;
                }
                DynamicTypeBean bean = JsonUtils.parseToT(response, DynamicTypeBean.class);
                // All three conditions must hold. A parsed bean whose state is false shows the
                // server's message first.
                if (bean != null && bean.isState() && bean.getData() != null) {
                    getView().showDynamicTypes(bean.getData());
                } else {
                    // 类型获取失败时仍显示通知公告
                    if (bean != null) {
                        // When no bean came back from parsing, no message is shown and only the
                        // notice tab appears.
                        getView().showMsg(bean.getMsg());
                    }
                    getView().showDynamicTypes(new ArrayList<DynamicTypeBean.DataBean>());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // No message is shown on a network error; the screen falls back to the notice tab.
                if (getView() != null) {
                    getView().showDynamicTypes(new ArrayList<DynamicTypeBean.DataBean>());
                }
            }
        });
    }
}
