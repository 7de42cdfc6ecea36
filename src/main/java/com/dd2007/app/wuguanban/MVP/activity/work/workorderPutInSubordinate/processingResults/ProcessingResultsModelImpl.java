/*
 * Sends a new saved phrase to the server as a form POST and hands the reply to the presenter's
 * callback.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.processingResults;

import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;

public class ProcessingResultsModelImpl extends BaseModel implements ProcessingResultsContract.ProcessingResultsModel {
    public ProcessingResultsModelImpl(String className) {
        super(className);
    }

    @Override
    public void submitCyy(String orderType, String cyy, BasePresenter<ProcessingResultsContract.ProcessingResultsView>.ResponseCallback
            callback) {
        // Form fields: neirong carries the phrase, orderType carries the caller's order type, and
        // name carries the logged-in user's id from BaseApplication. The reply goes to callback;
        // nothing is returned.
        postFormBuilder()
                .url(ApiUrls.getAddCyyUrl())
                .addParams("neirong", cyy)
                .addParams("orderType", orderType)
                .addParams("name", BaseApplication.getUserBean().getUserId())
                .build()
                .execute(callback);
    }
}
