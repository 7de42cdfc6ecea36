/*
 * Asks SelectWYModel for the entries of an account and feeds the parsed list to the view.
 * onResponse forwards to onSuccess, which parses the JSON into QueryPropertyUserBean.
 */
package com.dd2007.app.wuguanban.MVP.activity.selectWY;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.response.QueryPropertyUserBean;

public class SelectWYPresenter extends BasePresenter<SelectWYContract.View> {


    private SelectWYContract.Model model;

    public SelectWYPresenter(String Tag) {
        model = new SelectWYModel(Tag);
    }

    public void fetchUsers(String account) {

        // The account is passed on as the model's mobile parameter.
        model.loadUsers(account, new ResponseCallback() {
            @Override
            public void onResponse(String response, int id) {
                onSuccess(response, id);
            }

            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);

                QueryPropertyUserBean dataBean = JsonUtils.parseToT(response, QueryPropertyUserBean.class);
                // Only a parsed response with state true updates the view; a null parse or state
                // false leaves the list as it was, with no message shown.
                if (dataBean != null && dataBean.isState()) {
                    getView().showQueryPropertyUser(dataBean.getData());
                }


            }
        });


    }

}
