/*
 * Declares the two contracts of the maintenance upload path: an uploader that sends one
 * DeviceWbBean, and a listener told each record's outcome.
 */
package com.dd2007.app.wuguanban.service.deviceWbPutIn;

import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceWbBean;
import com.zhy.http.okhttp.callback.StringCallback;

public class DeviceWbCallbacks {

    public interface DeviceWbSaveListener {
        void onSaveResult(boolean state, String msg);
    }

    public interface DeviceWbUploader {
        void upload(DeviceWbBean bean, StringCallback callback);
    }

}
