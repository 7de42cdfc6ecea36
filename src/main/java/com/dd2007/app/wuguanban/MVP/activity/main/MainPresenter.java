/*
 * Runs the version check: the model sends the request, and the JSON reply is parsed into
 * CheckVersionBean. The view gets the bean only when parsing succeeded and the state flag is true;
 * otherwise nothing is shown.
 */
package com.dd2007.app.wuguanban.MVP.activity.main;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.response.CheckVersionBean;

public class MainPresenter extends BasePresenter<MainContract.MainView> {
    private MainContract.MainModel model;

    public MainPresenter(String className) {
        model = new MainModelImpl(className);
    }

    public void checkVersion() {
        model.requestCheckVersion(new ResponseCallback() {
            @Override
            public void onResponse(String response, int id) {
                // The base callback's handling runs first, then the parse.
                super.onResponse(response, id);
                CheckVersionBean bean = JsonUtils.parseToT(response, CheckVersionBean.class);
                // A failed parse or a false state returns quietly, so no dialog appears.
                if (bean==null || !bean.isState()){
                    return;
                }
                getView().showCheckVersionDialog(bean);
            }

        });

    }
}
