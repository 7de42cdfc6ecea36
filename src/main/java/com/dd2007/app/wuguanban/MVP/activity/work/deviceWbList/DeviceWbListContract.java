/*
 * Pairs the list screen's model, which requests the tasks of one task type and reports through a
 * presenter callback, with the view that receives the resulting task list.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.deviceWbList;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceWbBean;

import java.util.List;

public class DeviceWbListContract {
    public interface DeviceWbListModel {
        void requestList(String taskType, BasePresenter<DeviceWbListView>.ResponseCallback callback);
    }


    public interface DeviceWbListView extends BaseView {
        void setDeviceWbTaskList(List<DeviceWbBean> deviceWbBeans);
    }
}
