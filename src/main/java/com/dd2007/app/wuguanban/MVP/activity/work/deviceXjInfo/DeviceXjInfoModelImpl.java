/*
 * Sends one filled-in device inspection to the server as a multipart form post, with the bean's
 * fields as text params and each chosen picture as a file part, and leaves the reply or the
 * failure to the callback it is given.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.deviceXjInfo;

import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjPictureBean;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;

public class DeviceXjInfoModelImpl extends BaseModel implements DeviceXjInfoContract.Model {

    public DeviceXjInfoModelImpl(String tag) {
        super(tag);
    }

    @Override
    public void submitDeviceXj(DeviceXjBean bean, BasePresenter<DeviceXjInfoContract.DeviceXjInfoView>.ResponseCallback callback) {
        // token and userId come from the builder; each picture goes in its own "files" part named
        // by the last segment of its path.
        PostFormBuilder builder = postFormBuilder()
                .url(ApiUrls.getDeviceXjSubmitUrl())
                .addParams("id", bean.getId())
                .addParams("inspectionResult", bean.getInspectionResult())
                .addParams("inspectionsm", bean.getInspectionsm())
                .addParams("subtime", bean.getSubtime());
        // One part is added per entry, so a record with an empty picture list goes out with the
        // text fields only.
        for (DeviceXjPictureBean picture : bean.getSelectList()) {
            File file = new File(picture.getPath());
            builder.addFile("files", file.getName(), file);
        }
        // Nothing is sent until build() and execute() run, after all the parts have been added.
        builder.build().execute(callback);
    }
}
