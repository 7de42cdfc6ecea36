/*
 * Sends two requests for the maintenance and acceptance screen: a fixed task-list query used only
 * to see whether the server answers, and a form with file parts that submits one record. Both hand
 * the raw answer to the caller's callback without parsing it.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.deviceWbInfo;

import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceWbBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjPictureBean;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;

public class DeviceWbInfoModelImpl extends BaseModel implements DeviceWbInfoContract.DeviceWbInfoModel {

    /**
     * The argument is the request tag (the screen's name), as DeviceWbListModelImpl's.
     */
    public DeviceWbInfoModelImpl(String tag) {
        super(tag);
    }

    @Override
    public void loadDetail(BasePresenter<DeviceWbInfoContract.DeviceWbInfoView>.ResponseCallback callback) {
        // The parameters are fixed and take nothing from the record, so the same request serves as
        // the reachability check in either mode.
        postFormBuilder().url(ApiUrls.getDeviceWbTaskListUrl())
                .addParams("nativeDbj", "native")
                .addParams("wbOrYs", "1")
                .build()
                .execute(callback);
    }

    @Override
    public void saveDeviceWb(DeviceWbBean bean, BasePresenter<DeviceWbInfoContract.DeviceWbInfoView>.ResponseCallback callback) {
        // The same fields as DeviceWbHttpUploader, with network "have".
        PostFormBuilder builder = postFormBuilder()
                .url(ApiUrls.getDeviceWbSubmitUrl())
                .addParams("userId", bean.getUserId())
                .addParams("state", bean.getMaintenanceType() + "")
                .addParams("id", bean.getId())
                .addParams("maintenancesm", bean.getMaintenancesm())
                .addParams("acceptanceResult", bean.getAcceptanceResult())
                .addParams("jsTime", bean.getJsTime())
                .addParams("acceptancesm", bean.getAcceptancesm())
                .addParams("subtime", bean.getSubtime())
                .addParams("network", "have");
        // Every picture goes under the same part name, files, with the file's own name as the
        // filename, so two pictures give two parts named files.
        for (DeviceXjPictureBean picture : bean.getSelectList()) {
            File file = new File(picture.getPath());
            builder.addFile("files", file.getName(), file);
        }
        builder.build().execute(callback);
    }
}
