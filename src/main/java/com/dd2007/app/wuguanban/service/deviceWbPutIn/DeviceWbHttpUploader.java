/*
 * Sends one maintenance record as a multipart form POST to the maintenance submit URL, attaching
 * each selected picture as a file part. The reply is handed to the supplied callback.
 */
package com.dd2007.app.wuguanban.service.deviceWbPutIn;

import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceWbBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjPictureBean;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

public class DeviceWbHttpUploader implements DeviceWbCallbacks.DeviceWbUploader {

    @Override
    public void upload(DeviceWbBean bean, StringCallback callback) {
        PostFormBuilder builder = BaseApplication.getInstance().getOkHttpInstance();
        String url = ApiUrls.getDeviceWbSubmitUrl();
        // Values joined with "" become text, so a null object there is sent as the string "null".
        // The "network" parameter is always "not".
        builder.url(url)
                .addParams("userId", bean.getUserId() + "")
                .addParams("token", BaseApplication.getToken() + "")
                .addParams("state", bean.getMaintenanceType() + "")
                .addParams("id", bean.getId())
                .addParams("maintenancesm", bean.getMaintenancesm())
                .addParams("acceptanceResult", bean.getAcceptanceResult() + "")
                .addParams("jsTime", bean.getJsTime())
                .addParams("acceptancesm", bean.getAcceptancesm())
                .addParams("subtime", bean.getSubtime())
                .addParams("network", "not");
        List<DeviceXjPictureBean> pictures = bean.getSelectList();
        for (int j = 0; j < pictures.size(); j++) {
            // Each picture's file name is the last "/" segment of its path, so "/a/b/c.jpg" gives
            // "c.jpg". All files share the part name "files".
            String[] fileStrings = pictures.get(j).getPath().split("/");
            String fileStr = pictures.get(j).getPath();
            builder.addFile("files", fileStrings[fileStrings.length - 1], new File(fileStr));
        }
        // The request runs asynchronously, and the caller learns the result only through the
        // callback.
        builder.build().execute(callback);
    }
}
