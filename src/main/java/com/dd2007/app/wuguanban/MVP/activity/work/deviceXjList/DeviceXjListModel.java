/*
 * Posts the task-list request with the single fixed form parameter nativeDbj=native and passes the
 * response or error to the presenter's callback.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.deviceXjList;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;

public class DeviceXjListModel extends BaseModel implements DeviceXjListContract.ModelContract {
    public DeviceXjListModel(String classname) {
        super(classname);
    }

    @Override
    public void loadTasks(BasePresenter<DeviceXjListContract.ViewContract>.ResponseCallback responseCallback) {
        // The callback decides everything about parsing, storage and display.
        postFormBuilder().url(ApiUrls.getDeviceXjTaskListUrl())
                .addParams("nativeDbj", "native")
                .build()
                .execute(responseCallback);

    }
}
