package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInXB;

import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;

/**
 * Sends the XB save request for a work order to the server.
 */
public class WorkorderPutInXBModel extends BaseModel implements WorkorderPutInXBContract.WorkorderPutInXBModelContract {
    public WorkorderPutInXBModel(String ClassName) {
        super(ClassName);
    }

    @Override
    public void saveXb(String id, String xiebanmsg, String xiebantime, BasePresenter<WorkorderPutInXBContract.WorkorderPutInXBViewContract>.ResponseCallback callback) {
        // Posts a form to ApiUrls.workOrderXbUrl() with the explanation as xiebanmsg, the time as
        // xiebantime and the work order id as mid; the presenter's callback receives the reply.
        postFormBuilder()
                .url(ApiUrls.workOrderXbUrl())
                .addParams("xiebanmsg", xiebanmsg)
                .addParams("xiebantime", xiebantime)
                .addParams("mid", id)
                .build()
                .execute(callback);
    }
}
