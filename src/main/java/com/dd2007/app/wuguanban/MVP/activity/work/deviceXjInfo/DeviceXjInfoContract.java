/*
 * Pairs the interfaces of the device inspection screen: its view adds nothing to BaseView, and its
 * model offers one submit whose outcome reaches the presenter's ResponseCallback.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.deviceXjInfo;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjBean;

public class DeviceXjInfoContract {

    public interface DeviceXjInfoView extends BaseView {
    }

    public interface Model {
        /**
         * Posts the filled-in inspection (result, remark, time and pictures).
         */
        void submitDeviceXj(DeviceXjBean bean, BasePresenter<DeviceXjInfoView>.ResponseCallback callback);
    }
}
