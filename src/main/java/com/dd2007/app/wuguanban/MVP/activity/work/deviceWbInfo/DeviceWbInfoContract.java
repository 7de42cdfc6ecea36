/*
 * Declares the view and model sides of the maintenance and acceptance screen. The model answers
 * only through the presenter's ResponseCallback, and the view adds one method for the network
 * status to BaseView.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.deviceWbInfo;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceWbBean;

public class DeviceWbInfoContract {

    public interface DeviceWbInfoView extends BaseView {
        /**
         * true: the server answered; false: it could not be reached (the record will be kept
         * locally and uploaded later).
         */
        void setNetworkState(boolean state);
    }

    public interface DeviceWbInfoModel {
        /**
         * Asks the server once; only whether it answers matters.
         */
        void loadDetail(BasePresenter<DeviceWbInfoView>.ResponseCallback callback);

        /**
         * Posts the maintenance or acceptance record, with network "have".
         */
        void saveDeviceWb(DeviceWbBean bean, BasePresenter<DeviceWbInfoView>.ResponseCallback callback);
    }
}
