/*
 * Builds the form posts for the finish form. submitWorkOrder flattens a WorkOrderTaskBean into
 * fixed fields, one field per form row, and one file part per existing picture plus the signature.
 * requestPayQrCode sends just id and money. Both run the request with the caller's callback and
 * return immediately.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutIn;

import android.text.TextUtils;

import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTaskBean;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

public class WorkorderPutInModelImpl extends BaseModel implements WorkorderPutInContract.WorkorderPutInModel {

    public WorkorderPutInModelImpl(String tag) {
        super(tag);
    }

    @Override
    public void submitWorkOrder(WorkOrderTaskBean bean, StringCallback callback) {
        // subtime comes from the bean rather than the clock, so the same value is sent every time
        // this bean is posted.
        PostFormBuilder builder = postFormBuilder()
                .url(ApiUrls.getWorkOrderSubmitUrl())
                .addParams("id", bean.getId())
                .addParams("subtime", bean.getSubtime());
        // 表单各行：参数名为 fmfliedname，值为 fmfliedmoren（空值发送空串）
        if (bean.getToBanjie() != null) {
            for (WorkOrderTaskBean.ToBanjieBean row : bean.getToBanjie()) {
                builder.addParams(row.getFmfliedname(), row.getFmfliedmoren() == null ? "" : row.getFmfliedmoren());
            }
        }
        // 现场图片和签名图都作为 "files"
        if (bean.getSelectList() != null) {
            for (DeviceXjPictureBean picture : bean.getSelectList()) {
                addFile(builder, picture.getPath());
            }
        }
        // The signature goes last, after the pictures, under the same "files" name; with no
        // signature path nothing is added.
        addFile(builder, bean.getSignaturePath());
        builder.build().execute(callback);
    }

    /**
     * Adds the file under "files" with the last segment of its path as the name. A path whose file
     * is gone is left out, so one lost picture does not block the whole order.
     */
    private static void addFile(PostFormBuilder builder, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        // isFile is false both for a missing path and for a directory, so both are skipped without
        // error.
        if (file.isFile()) {
            builder.addFile("files", file.getName(), file);
        }
    }

    @Override
    public void requestPayQrCode(String id, String money, BasePresenter<WorkorderPutInContract.WorkorderPutInView>.ResponseCallback callback) {
        // money is sent as the text given, with no parsing or formatting here.
        postFormBuilder()
                .url(ApiUrls.getPayQrCodeUrl())
                .addParams("id", id)
                .addParams("money", money)
                .build()
                .execute(callback);
    }
}
