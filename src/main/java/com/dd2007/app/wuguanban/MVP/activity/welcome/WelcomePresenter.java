/*
 * Runs the automatic login for the splash screen and routes the view by the result. onResponse
 * forwards to onSuccess, which parses LoginDataBean, stores the token, user bean, contract number
 * and user details, then calls startMain. A refused login shows the server message and calls
 * startLogin, and failures to reach the server are handled in onError.
 */
package com.dd2007.app.wuguanban.MVP.activity.welcome;

import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.response.LoginDataBean;
import com.dd2007.app.wuguanban.tools.CacheUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

public class WelcomePresenter extends BasePresenter<WelcomeContract.View> {


    private WelcomeContract.Model model;

    public WelcomePresenter(String Tag) {
        model = new WelcomeModel(Tag);
    }

    public void login(String account, String password) {
        model.login(account, password, new ResponseCallback() {
            @Override
            public void onResponse(String response, int id) {
                onSuccess(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

                // Timeout, refused connection and unknown host all mean the server was not
                // reached, so the user enters the app with what was cached; any other exception
                // sends them to login.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    // 在网络超时的时候用户直接进入程序
                    getView().startMain();
                } else {
                    getView().startLogin();
                }
            }

            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                getView().hideProgressBar();
                LoginDataBean dataBean = JsonUtils.parseToT(response, LoginDataBean.class);

                // A response that does not parse shows an error message and returns without
                // calling startMain or startLogin.
                if (dataBean == null) {
                    getView().showErrorMsg("数据解析异常");
                    return;
                }

                if (dataBean.isState()) {

                    // The token is set in BaseApplication and saved again through saveUserInfo,
                    // both before startMain, so the main screen finds it.
                    BaseApplication.setToken(dataBean.getData().getToken());
                    BaseApplication.setUserBean(dataBean.getData());
                    CacheUtils.saveContractNo(dataBean.getData().getContractNO());

                    CacheUtils.saveUserInfo(dataBean.getData().getHeadImg(), dataBean.getData().getSex(),
                            dataBean.getData().getUserName(), dataBean.getData().getUserId(), dataBean.getData().getMobile(),
                            dataBean.getData().getNickname(), dataBean.getData().getDepartment(), dataBean.getData().getDuty(),
                            dataBean.getData().getCode(), dataBean.getData().getToken(), dataBean.getData().getAndroid(),
                            dataBean.getData().getModules(), dataBean.getData().getUserSystemType());

                    getView().startMain();
                } else {
                    // The server's message is shown first, then the login screen opens, where the
                    // user can enter other credentials.
                    getView().showMsg(dataBean.getMsg());
                    getView().startLogin();
                }
            }
        });
    }
}
