/*
 * Sends the two login-screen requests as form posts and passes each raw response string to the
 * presenter's callback. It holds no state beyond the tag handed to the base model.
 */
package com.dd2007.app.wuguanban.MVP.activity.login;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;

public class LoginModel extends BaseModel implements LoginContract.Model {

    public LoginModel(String tag) {
        super(tag);
    }

    @Override
    public void login(String account, String password, BasePresenter<LoginContract.View>.ResponseCallback callback) {
        // Device and app details are sent along with the credentials, with connect, write and read
        // timeouts of 6000 ms each. Appending "" turns a null value into the text "null", so no
        // parameter is ever null.
        postFormBuilder()
                .url(ApiUrls.getLoginUrl())
                .addParams("account", account)
                .addParams("password", password)
                .addParams("systemType", "Android")
                .addParams("systemVersion", DeviceUtils.getSDKVersionName() + "")
                .addParams("vendor", DeviceUtils.getManufacturer() + "")
                .addParams("model", DeviceUtils.getModel() + "")
                .addParams("version", AppUtils.getAppVersionName() + "")
                .build()
                .connTimeOut(6000L)
                .writeTimeOut(6000L)
                .readTimeOut(6000L)
                .execute(callback);
    }



    @Override
    public void queryUser(String mobile, BasePresenter<LoginContract.View>.ResponseCallback callback) {
        // Looks up property companies by mobile number at a fixed gateway path, and the other
        // parameters are constants.
        postFormBuilder()
                .url(ApiUrls.getGatewayUrl() + "auth/anon/egs/user/queryEgsUser")
                .addParams("mobile", mobile)
                .addParams("biaoshi", "2018")
                .addParams("appSign", "egs")
                .addParams("appType", "egs")
                .build()
                .execute(callback);
    }
}
