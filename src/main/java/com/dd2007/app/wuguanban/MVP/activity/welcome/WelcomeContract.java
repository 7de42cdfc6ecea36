/*
 * Contract for the splash flow: the model runs a login with a presenter callback, and the view
 * adds startMain to BaseView, which supplies the startLogin the presenter also calls.
 */
package com.dd2007.app.wuguanban.MVP.activity.welcome;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;

public class WelcomeContract {

    public interface View extends BaseView {

        void startMain();
    }

    public interface Model {

        void login(String account, String password, BasePresenter<View>.ResponseCallback callback);

    }

}
