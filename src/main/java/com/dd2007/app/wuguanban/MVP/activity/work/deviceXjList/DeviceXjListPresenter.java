/*
 * Loads inspection tasks from the server and keeps the local store in step with them. On success
 * it parses the response, carries locally stored data over to matching tasks, replaces the store
 * with the merged list and shows what was stored. On a timeout, a refused connection or an unknown
 * host it shows the cached tasks instead.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.deviceXjList;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjBean;
import com.dd2007.app.wuguanban.okhttp3.entity.response.DeviceXjResponse;
import com.dd2007.app.wuguanban.tools.DbHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DeviceXjListPresenter extends BasePresenter<DeviceXjListContract.ViewContract> {
    private DeviceXjListContract.ModelContract model;

    public DeviceXjListPresenter(String classname) {
        model = new DeviceXjListModel(classname);
    }

    public void loadDeviceXjTasks() {
        model.loadTasks(new ResponseCallback() {
            @Override
            public void onSuccess(String response, int id) {
                // Hidden before parsing so the progress bar goes away even when the response
                // cannot be parsed.
                getView().hideProgressBar();
                DeviceXjResponse infoListResponse = JsonUtils.parseToT(response, DeviceXjResponse.class);
                // An unparseable response leaves both the screen and the store as they were.
                if (infoListResponse == null) return;
                // A false state (an expired session, say) empties the screen; the local store keeps
                // its records waiting for upload. An empty task list clears the store as well.
                if (!infoListResponse.isState()) {
                    getView().setDeviceXjTaskList(new ArrayList<>());
                    return;
                }
                List<DeviceXjBean> devices = infoListResponse.getData();
                if (devices == null || devices.isEmpty()) {
                    DbHelper.deleteAll(DeviceXjBean.class);
                    getView().setDeviceXjTaskList(new ArrayList<>());
                    return;
                }
                // The local snapshot is read before the store is wiped, so it still holds the
                // previous data for the merge.
                List<DeviceXjBean> beans = DbHelper.getInstance().query(DeviceXjBean.class);
                if (beans == null || beans.isEmpty()) {
                    DbHelper.saveAll(devices);
                } else {
                    // carry the locally stored data over to the freshly loaded tasks
                    for (int i = 0; i < devices.size(); i++) {
                        DeviceXjBean remoteBean = devices.get(i);
                        for (int j = 0; j < beans.size(); j++) {
                            DeviceXjBean localBean = beans.get(j);
                            if (remoteBean.getId().equals(localBean.getId())) {
                                remoteBean.setUpdataData(localBean);
                                break;
                            }
                        }
                    }
                    // Deleting before saving leaves the store holding exactly the remote task
                    // list.
                    DbHelper.deleteAll(DeviceXjBean.class);
                    DbHelper.saveAll(devices);
                }
                // Shows rows read back from the store rather than the in-memory list, so the
                // screen matches what was persisted.
                getView().setDeviceXjTaskList(DbHelper.getInstance().query(DeviceXjBean.class));

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base callback's error handling runs before the fallback below.
                super.onError(call, e, id);
                // offline: fall back to the cached tasks
                if (e instanceof SocketTimeoutException) {
                    List<DeviceXjBean> deviceXjBeans = DbHelper.getInstance().query(DeviceXjBean.class);
                    if (deviceXjBeans != null && !deviceXjBeans.isEmpty()) {
                        getView().setDeviceXjTaskList(deviceXjBeans);
                    }
                } else if (e instanceof ConnectException) {
                    List<DeviceXjBean> deviceXjBeans = DbHelper.getInstance().query(DeviceXjBean.class);
                    if (deviceXjBeans != null && !deviceXjBeans.isEmpty()) {
                        getView().setDeviceXjTaskList(deviceXjBeans);
                    }
                } else if (e instanceof UnknownHostException) {
                    List<DeviceXjBean> deviceXjBeans = DbHelper.getInstance().query(DeviceXjBean.class);
                    if (deviceXjBeans != null && !deviceXjBeans.isEmpty()) {
                        getView().setDeviceXjTaskList(deviceXjBeans);
                    }
                }
            }
        });
    }
}
