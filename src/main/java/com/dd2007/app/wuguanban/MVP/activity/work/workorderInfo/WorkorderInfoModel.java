/*
 * Turns each WorkorderInfoContract.Model call into one form POST. The builder comes from
 * BaseModel.postFormBuilder, and the request runs with the caller's callback, so parsing and view
 * updates stay with the presenter. Every call returns at once. The URLs come from ApiUrls, except
 * in orderAction, where the caller supplies the URL for each action.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderInfo;

import android.text.TextUtils;

import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;

public class WorkorderInfoModel extends BaseModel implements WorkorderInfoContract.Model {

    public WorkorderInfoModel(String tag) {
        super(tag);
    }

    @Override
    public void orderAction(String url, String id, String remark, BasePresenter<WorkorderInfoContract.View>.ResponseCallback callback) {
        // All four actions share the same form shape (id, remark); only the URL tells the server
        // which action it is.
        postFormBuilder()
                .url(url)
                .addParams("id", id)
                .addParams("remark", remark)
                .build()
                .execute(callback);
    }

    @Override
    public void urgeOrder(String id, BasePresenter<WorkorderInfoContract.View>.ResponseCallback callback) {
        postFormBuilder()
                .url(ApiUrls.getUrgeOrderUrl())
                .addParams("id", id)
                .build()
                .execute(callback);
    }

    @Override
    public void loadGdTypes(BasePresenter<WorkorderInfoContract.View>.ResponseCallback callback) {
        // Sends no parameters, so the request is the same whatever order is open.
        postFormBuilder()
                .url(ApiUrls.getHangTypeListUrl())
                .build()
                .execute(callback);
    }

    @Override
    public void confirmArrive(String id, String filePath, String time, BasePresenter<WorkorderInfoContract.View>.ResponseCallback callback) {
        PostFormBuilder builder = postFormBuilder()
                .url(ApiUrls.getArrivalOrderUrl())
                .addParams("id", id)
                .addParams("time", time);
        // The photo goes as a multipart file part named files.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            // The part's filename is the last path segment; for example, /sdcard/a/p1.jpg is sent
            // as p1.jpg.
            builder.addFile("files", file.getName(), file);
        }
        builder.build().execute(callback);
    }
}
