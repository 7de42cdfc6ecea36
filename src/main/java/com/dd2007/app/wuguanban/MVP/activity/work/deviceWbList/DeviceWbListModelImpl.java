/*
 * Posts a form request to the device task list URL, sending the task type as wbOrYs along with a
 * fixed nativeDbj value. The raw response goes to the presenter's callback for parsing.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.deviceWbList;

import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;

public class DeviceWbListModelImpl extends BaseModel implements DeviceWbListContract.DeviceWbListModel{


    /**
     * The tag is passed on unchanged to BaseModel, which builds the requests.
     */
    public DeviceWbListModelImpl(String tag) {
        super(tag);
    }

    @Override
    public void requestList(String taskType, BasePresenter<DeviceWbListContract.DeviceWbListView>.ResponseCallback callback) {
        postFormBuilder().url(ApiUrls.getDeviceWbTaskListUrl())
                .addParams("nativeDbj", "native")
                .addParams("wbOrYs", taskType)//1-待维保
                .build()
                .execute(callback);
    }
}
