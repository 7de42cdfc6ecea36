/*
 * Passes an inspection record to the model and turns the server's reply into local database
 * changes, an event for other screens, and actions on the view. The callbacks call getView()
 * directly, so they expect the view to still be attached when the reply comes.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.deviceXjInfo;

import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjBean;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.DeviceXjSaveEvent;
import com.dd2007.app.wuguanban.tools.DbHelper;

import org.greenrobot.eventbus.EventBus;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

public class DeviceXjInfoPresenter extends BasePresenter<DeviceXjInfoContract.DeviceXjInfoView> {

    /**
     * Built in the constructor with the presenter's tag and used for every submit.
     */
    private DeviceXjInfoContract.Model model;

    public DeviceXjInfoPresenter(String tag) {
        model = new DeviceXjInfoModelImpl(tag);
    }

    /**
     * Accepted: the stored copy is removed and the list is told to reload. Rejected: the server's
     * message is shown and the screen stays. Offline: the record is stored with taskState 1 for
     * DeviceXjPutInService to upload later, and the screen closes.
     */
    public void submitDeviceXj(final DeviceXjBean bean) {
        model.submitDeviceXj(bean, new ResponseCallback() {
            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                JsonUtils result = JsonUtils.parseToT(response, JsonUtils.class);
                // A reply that parses to null changes nothing: there is no database write and no
                // message, and the screen stays open.
                if (result == null) {
                    return;
                }
                if (result.isState()) {
                    // Removes any copy stored by an earlier offline attempt.
                    DbHelper.delete(bean);
                    EventBus.getDefault().post(new DeviceXjSaveEvent(1, 1, 0, 0));
                    getView().back();
                } else {
                    getView().showMsg(result.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Only these three failures count as offline; any other error stops after
                // super.onError() without saving or closing.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    // offline: keep the record locally and let the service upload it later
                    bean.setTaskState(1);
                    DbHelper.save(bean);
                    // The service is started after the save, so the record is already in the
                    // database when it runs.
                    BaseApplication.getInstance().startDeviceXjPutInService();
                    getView().showMsg("网络异常，已保存到本地，联网后自动提交");
                    getView().back();
                }
            }
        });
    }
}
