/*
 * Pairs the login screen's view callbacks with the model's two network calls. The presenter calls
 * the model and reports each result back through the view.
 */
package com.dd2007.app.wuguanban.MVP.activity.login;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;

public class LoginContract {

    public interface View extends BaseView {
        void login();

        // 查询物业公司信息
        void showQueryPropertyUser(String responseResult);

        void startMain();
    }

    public interface Model {
        void queryUser(String mobile, BasePresenter<View>.ResponseCallback listener);
        void login(String account, String password, BasePresenter<View>.ResponseCallback listener);
    }
}
