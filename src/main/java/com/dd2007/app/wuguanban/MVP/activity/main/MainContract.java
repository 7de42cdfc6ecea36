/*
 * Defines both sides of the main screen's version check: the model sends the request through a
 * presenter callback, and the view shows the parsed result.
 */
package com.dd2007.app.wuguanban.MVP.activity.main;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;
import com.dd2007.app.wuguanban.okhttp3.entity.response.CheckVersionBean;

public class MainContract {

    public interface MainView extends BaseView {
        void showCheckVersionDialog(CheckVersionBean bean);
    }

    public interface MainModel {
        void requestCheckVersion(BasePresenter<MainView>.ResponseCallback responseCallback);
    }
}
