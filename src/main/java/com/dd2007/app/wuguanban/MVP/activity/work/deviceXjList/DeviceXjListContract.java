/*
 * Pairs the view method that receives the task list with the model method that starts the load and
 * reports back through the presenter's ResponseCallback.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.deviceXjList;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjBean;

import java.util.List;

public class DeviceXjListContract {
    public interface ViewContract extends BaseView {

        void setDeviceXjTaskList(List<DeviceXjBean> deviceXjBeans);
    }

    public interface ModelContract {
        void loadTasks(BasePresenter<ViewContract>.ResponseCallback responseCallback);
    }

}
