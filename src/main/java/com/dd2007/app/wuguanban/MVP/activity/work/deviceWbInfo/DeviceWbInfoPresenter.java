/*
 * Sends one maintenance record's detail load and save requests through the model and reacts to
 * their callbacks on the view. On load, a timeout, refused connection or unknown host marks the
 * view offline, and any success marks it online. On save, those same network failures store the
 * record locally with taskState 1, start the upload service and close the screen. A parsed
 * response with state true deletes the local copy and closes the screen; a false state shows the
 * server's message instead.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.deviceWbInfo;

import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceWbBean;
import com.dd2007.app.wuguanban.tools.DbHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

/**
 * Presenter for one maintenance record. The model is built once, with the tag passed to the
 * constructor.
 */
public class DeviceWbInfoPresenter extends BasePresenter<DeviceWbInfoContract.DeviceWbInfoView> {
    private DeviceWbInfoContract.DeviceWbInfoModel model;

    public DeviceWbInfoPresenter(String tag) {
        model = new DeviceWbInfoModelImpl(tag);
    }

    public void loadDetail() {

        model.loadDetail(new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException){
                    // Only these three exception types change the network flag; any other error is
                    // left to the base callback alone.
                    getView().setNetworkState(false);
                }
            }

            @Override
            public void onSuccess(String result, int id) {
                super.onSuccess(result, id);
                getView().setNetworkState(true);

            }
        });
    }

    public void saveDeviceWb(final DeviceWbBean deviceWbBean) {
        model.saveDeviceWb(deviceWbBean, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException){
                    // offline: keep the record locally and let the service upload it later
                    deviceWbBean.setTaskState(1);
                    // The record is stored with taskState 1, and the list screen sends rows in
                    // that state straight to this detail screen instead of asking for a scan
                    // first.
                    DbHelper.saveDeviceWb(deviceWbBean);
                    BaseApplication.getInstance().startDeviceWbPutInService();
                    getView().back();
                }
            }

            @Override
            public void onSuccess(String result, int id) {
                super.onSuccess(result, id);
                JsonUtils jsonUtils = JsonUtils.parseToT(result, JsonUtils.class);
                // If the result cannot be parsed, nothing happens: the screen stays open and the
                // local copy is neither saved nor deleted.
                if (jsonUtils == null){
                    return;
                }
                if (jsonUtils.isState()){
                    // The local copy is removed only once the server accepts the record, so a row
                    // kept offline stays stored until an upload succeeds.
                    DbHelper.deleteDeviceWb(deviceWbBean);
                    getView().back();
                }else {
                    getView().showMsg(jsonUtils.getMsg());
                }
            }
        });

    }
}
