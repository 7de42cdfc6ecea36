/*
 * Sends the account and password to the login url together with device and app details, and passes
 * the raw result to the presenter's callback.
 */
package com.dd2007.app.wuguanban.MVP.activity.welcome;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;

public class WelcomeModel extends BaseModel implements WelcomeContract.Model {


    public WelcomeModel(String Tag) {
        super(Tag);
    }

    @Override
    public void login(String account, String password, BasePresenter<WelcomeContract.View>.ResponseCallback callback) {

        BaseApplication.getInstance()
                .getOkHttpInstance()
                .url(ApiUrls.getLoginUrl())
                .addParams("account", account)
                .addParams("password", password)
                .addParams("systemType", "Android")
                .addParams("systemVersion", "" + DeviceUtils.getSDKVersionName())
                .addParams("vendor", "" + DeviceUtils.getManufacturer())
                .addParams("model", "" + DeviceUtils.getModel())
                .addParams("version", "" + AppUtils.getAppVersionName())
                .build()
                .connTimeOut(4000)
                .writeTimeOut(4000)
                .readTimeOut(4000)
                .execute(callback);


    }
}
