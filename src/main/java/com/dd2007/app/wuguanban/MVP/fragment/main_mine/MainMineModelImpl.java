/*
 * Sends the mine screen's four requests as form POSTs built by BaseModel's postFormBuilder, each
 * to its own ApiUrls address. The raw reply or error goes to the presenter's callback.
 */
package com.dd2007.app.wuguanban.MVP.fragment.main_mine;

import com.blankj.utilcode.util.AppUtils;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;

public class MainMineModelImpl extends BaseModel implements MainMineContract.MainMineModel{
    public MainMineModelImpl(String tag){
        super(tag);
    }

    @Override
    public void requestLogout(BasePresenter<MainMineContract.MainMineView>.ResponseCallback callback) {

        // Logout sends no form fields of its own.
        postFormBuilder()
                .url(ApiUrls.getLogoutUrl())
                .build()
                .execute(callback);
    }

    @Override
    public void requestVersionCheck(BasePresenter<MainMineContract.MainMineView>.ResponseCallback responseCallback) {
        // The integer version code goes out as text, so code 42 is sent as currVersion=42; the
        // server's reply decides whether an update exists.
        int versionCode = AppUtils.getAppVersionCode();

        postFormBuilder()
                .url(ApiUrls.getCheckVersionUrl())
                .addParams("currVersion", versionCode + "")
                .build()
                .execute(responseCallback);


    }

    @Override
    public void requestPersonalFile(BasePresenter<MainMineContract.MainMineView>.ResponseCallback callback) {
        // The personal-file and wage-slip requests both send BaseApplication's getWyUrl value as
        // basePath.
        postFormBuilder()
                .url(ApiUrls.getPersonalFileUrl())
                .addParams("basePath",BaseApplication.getWyUrl())
                .build()
                .execute(callback);
    }

    @Override
    public void requestArticleWages(BasePresenter<MainMineContract.MainMineView>.ResponseCallback callback) {
        postFormBuilder()
                .url(ApiUrls.getArticleWagesUrl())
                .addParams("basePath",BaseApplication.getWyUrl())
                .build()
                .execute(callback);
    }
}
