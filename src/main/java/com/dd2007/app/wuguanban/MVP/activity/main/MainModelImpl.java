/*
 * Sends the version check as a form POST to the check-version URL, with the installed app's
 * version code as currVersion, and hands the raw response to the presenter's callback.
 */
package com.dd2007.app.wuguanban.MVP.activity.main;

import com.blankj.utilcode.util.AppUtils;
import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;

public class MainModelImpl extends BaseModel implements MainContract.MainModel {


    public MainModelImpl(String className) {
        super(className);
    }

    @Override
    public void requestCheckVersion(BasePresenter<MainContract.MainView>.ResponseCallback responseCallback) {
        // The integer code is sent as text, so 42 becomes "42".
        int versionCode = AppUtils.getAppVersionCode();
        postFormBuilder()
                .url(ApiUrls.getCheckVersionUrl())
                .addParams("currVersion", versionCode+"")
                .build()
                .execute(responseCallback);
    }


}
