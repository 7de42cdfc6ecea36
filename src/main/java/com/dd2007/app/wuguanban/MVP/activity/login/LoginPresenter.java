/*
 * Runs the two-step login: queryUser finds the property companies tied to a mobile number, and
 * login sends the credentials. Both parse the raw response into a bean and branch on a failed
 * parse, a false state flag, or success. When exactly one company comes back, its address gets a
 * trailing slash, is cached and set globally, and the view is told to log in. When several come
 * back, they go to the view for it to choose. A successful login stores the token, the user and
 * the credentials globally and in the cache before the view starts the main screen.
 */
package com.dd2007.app.wuguanban.MVP.activity.login;

import android.text.TextUtils;

import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.response.LoginDataBean;
import com.dd2007.app.wuguanban.okhttp3.entity.response.QueryPropertyUserBean;
import com.dd2007.app.wuguanban.tools.CacheUtils;

import okhttp3.Call;

public class LoginPresenter extends BasePresenter<LoginContract.View> {
    /**
     * Created once in the constructor from the given tag, so both requests go through the same
     * LoginModel.
     */
    private LoginContract.Model model;

    public LoginPresenter(String tag) {
        model = new LoginModel(tag);
    }

    public void login(final String account, final String password) {
        model.login(account, password, new ResponseCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            // 判断返回数据
            @Override
            public void handleResponse(String response, int id) {
                // The base handling runs first. The progress bar is then hidden before parsing, so
                // it is hidden in every outcome, failures included.
                super.handleResponse(response, id);
                // 隐藏进度条
                getView().hideProgressBar();

                LoginDataBean bean = JsonUtils.parseToT(response, LoginDataBean.class);
                if (bean == null) {
                    getView().showErrorMsg("数据解析异常");
                } else {
                    if (bean.isState()) {
                        // 接口获取成功
                        // 存储全局数据
                        BaseApplication.setToken(bean.getData().getToken());
                        BaseApplication.setUserBean(bean.getData());
                        // 存储账号
                        CacheUtils.saveAccount(account);
                        // 存储密码
                        CacheUtils.savePassword(password);
                        //存储合同NO
                        CacheUtils.saveContractNo(bean.getData().getContractNO());
                        // 存储用户信息
                        CacheUtils.saveUserInfo(
                                bean.getData().getHeadImg(),
                                bean.getData().getSex(),
                                bean.getData().getUserName(),
                                bean.getData().getUserId(),
                                bean.getData().getMobile(),
                                bean.getData().getNickname(),
                                bean.getData().getDepartment(),
                                bean.getData().getDuty(),
                                bean.getData().getCode(),
                                bean.getData().getToken(),
                                bean.getData().getAndroid(),
                                bean.getData().getModules(),
                                bean.getData().getUserSystemType()
                        );
                        getView().startMain();
                    } else {
                        getView().showMsg(bean.getMsg());
                    }
                }
            }
        });
    }

    public void queryUser(String mobile) {
        model.queryUser(mobile, new ResponseCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Unlike login's error path, a failed query also notifies the view, with an empty
                // message.
                getView().showErrorMsg("");
            }

            // 返回物业公司信息（判断物业个数）
            @Override
            public void handleResponse(String response, int id) {
                super.handleResponse(response, id);
                QueryPropertyUserBean bean = JsonUtils.parseToT(response, QueryPropertyUserBean.class);
                if (bean == null) {
                    getView().showErrorMsg("数据解析错误");
                } else {
                    //接口获取成功
                    if (bean.isState()) {
                        // Zero companies, whether the list is null or empty, only shows a message
                        // and stores no address.
                        if (bean.getData() == null || bean.getData().isEmpty()) {
                            getView().showMsg("未查询到物业公司");

                        } else if (bean.getData().size() == 1) {
                            // 仅有一个物业公司
                            // 获取网页地址
                            String url = normalizeUrl(bean.getData().get(0));

                            applyServerUrl(url, bean.getData().size());
                        } else {
                            // With two or more companies, the view receives the full raw response
                            // string rather than the parsed list.
                            getView().showQueryPropertyUser(response);
                        }
                    } else {
                        getView().showErrorMsg(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Appends a slash when the company address lacks one, so "abc" becomes "abc/" and "abc/" stays
     * the same. A null or empty address is returned unchanged.
     */
    private String normalizeUrl(QueryPropertyUserBean.DataBean body) {
        String wyUrl = body.getUrl();
        StringBuilder urlWithSlash = new StringBuilder();
        if (!TextUtils.isEmpty(wyUrl)) {
            urlWithSlash.append(wyUrl);
            if (!wyUrl.endsWith("/")) {
                urlWithSlash.append("/");
            }
            wyUrl = urlWithSlash.toString();
        }
        return wyUrl;
    }

    /**
     * The address is written to the cache and to the application before the view is asked to log
     * in, so it is already stored when login is triggered.
     */
    private void applyServerUrl(String serverUrl, int size) {
        CacheUtils.saveWyUrl(serverUrl);
        BaseApplication.setWyUrl(serverUrl);
        getView().login();
    }
}
