/*
 * Sends the main screen's six requests, each a POST form to its own ApiUrls address with no
 * parameters. The presenter's callback goes straight to execute, so parsing and display stay in
 * MainWorkPresenter.
 */
package com.dd2007.app.wuguanban.MVP.fragment.main_work;

import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;

/**
 * The tag is passed unchanged to BaseModel. Every request here starts from its postFormBuilder().
 */
public class MainWorkModel extends BaseModel implements MainWorkContract.Model {

    public MainWorkModel(String tag) {
        super(tag);
    }

    @Override
    public void loadUnreadMessageCount(BasePresenter<MainWorkContract.View>.ResponseCallback callback) {
        // Only this request sets its own timeouts, 10000 for each of connect, write and read; the
        // others keep whatever the builder defaults to.
        postFormBuilder().url(ApiUrls.getUnreadMessageCountUrl())
                .build()
                .connTimeOut(10000)
                .writeTimeOut(10000)
                .readTimeOut(10000)
                .execute(callback);
    }

    @Override
    public void loadCommonFunctions(BasePresenter<MainWorkContract.View>.ResponseCallback callback) {
        postFormBuilder().url(ApiUrls.getCommonFunctionsUrl())
                .build()
                .execute(callback);
    }

    @Override
    public void loadSlidePictures(BasePresenter<MainWorkContract.View>.ResponseCallback callback) {
        postFormBuilder().url(ApiUrls.getSlidePicturesUrl())
                .build()
                .execute(callback);
    }

    @Override
    public void loadUnreadTaskCount(BasePresenter<MainWorkContract.View>.ResponseCallback callback) {
        postFormBuilder().url(ApiUrls.getUnreadTaskCountUrl())
                .build()
                .execute(callback);
    }

    @Override
    public void loadModules(BasePresenter<MainWorkContract.View>.ResponseCallback callback) {
        // The reply is not read here; the presenter parses it into a GetModuleResponse and caches
        // it there on success.
        postFormBuilder().url(ApiUrls.getModulesUrl())
                .build()
                .execute(callback);
    }

    @Override
    public void loadWorkNumbers(BasePresenter<MainWorkContract.View>.ResponseCallback callback) {
        // As with the other requests, the presenter's loadWorkNumbers parses the reply into a
        // GetWorkNumResponse.
        postFormBuilder().url(ApiUrls.getWorkNumbersUrl())
                .build()
                .execute(callback);
    }
}
