/*
 * Loads the task list for one task type from the server and keeps the local database in step with
 * it. Task type "1" maps to maintenanceType 0, and any other type to 4. After a network failure,
 * the stored rows of that maintenanceType are shown if there are any. After a successful load with
 * data, locally stored edits are merged into the downloaded tasks by id, the stored rows for the
 * task type are replaced, and the view gets the rows read back from the database.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.deviceWbList;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceWbBean;
import com.dd2007.app.wuguanban.okhttp3.entity.response.DeviceWbResponse;
import com.dd2007.app.wuguanban.tools.DbHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DeviceWbListPresenter extends BasePresenter<DeviceWbListContract.DeviceWbListView> {
    private DeviceWbListContract.DeviceWbListModel model;


    public DeviceWbListPresenter(String tag) {
        model = new DeviceWbListModelImpl(tag);
    }

    public void loadDeviceWbList(final String taskType) {

          model.requestList(taskType, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Errors of other kinds leave the list on screen unchanged.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    // offline: fall back to the locally stored tasks
                    String[] maintenanceType = {"0"};
                    List<DeviceWbBean> deviceBeans = null;
                    if (taskType.equals("1")){
                        maintenanceType[0] = "0";
                    }else {
                        maintenanceType[0] = "4";
                    }
                    deviceBeans = DbHelper.queryByColumn(DeviceWbBean.class,"maintenanceType",  maintenanceType);
                    // If nothing is stored for this type, the list already on screen is kept
                    // rather than cleared.
                    if (deviceBeans != null && !deviceBeans.isEmpty()){
                        getView().setDeviceWbTaskList(deviceBeans);
                    }

                }
            }

            @Override
            public void onSuccess(String result, int id) {

                getView().hideProgressBar();
                // If the result cannot be parsed, the method returns with the progress bar hidden
                // and the list untouched.
                DeviceWbResponse response = JsonUtils.parseToT(result, DeviceWbResponse.class);
                if (response == null) {
                    return;
                }
                if (response.isState()) {
                    List<DeviceWbBean> deviceWbBeans = response.getData();
                    if (deviceWbBeans == null || deviceWbBeans.isEmpty()) {
                        // A server response with no tasks removes this type's stored rows and
                        // clears the screen.
                        DbHelper.deleteByTaskType(taskType);
                        getView().setDeviceWbTaskList(new ArrayList<DeviceWbBean>());
                        return;
                    }
                    // Loads stored rows of every type, so a downloaded task can pick up local
                    // edits whatever its maintenanceType.
                    List<DeviceWbBean> storedBeans = DbHelper.getInstance().query(DeviceWbBean.class);
                    if (storedBeans != null && !storedBeans.isEmpty()) {
                        // carry local edits over to the freshly loaded tasks
                        for (int i = 0 ; i < deviceWbBeans.size(); i++){
                            DeviceWbBean bean = deviceWbBeans.get(i);
                            for (int j = 0 ; j < storedBeans.size();j++){
                                DeviceWbBean storedBean = storedBeans.get(j);
                                // Each downloaded task takes edits from the first stored row with
                                // the same id. For example, 20 downloaded and 30 stored rows need
                                // at most 600 comparisons.
                                if (bean.getId().equals(storedBean.getId())){
                                    bean.setUpdataData(storedBean);
                                    break;
                                }
                            }
                        }
                        // The merge has already copied the stored values into the downloaded
                        // objects, so deleting and then saving replaces this type's rows with the
                        // merged versions.
                        DbHelper.deleteByTaskType(taskType);
                        DbHelper.saveDeviceWbList(deviceWbBeans);
                    } else {
                        // Nothing is stored yet, so the downloaded tasks are saved as they are.
                        DbHelper.saveDeviceWbList(deviceWbBeans);
                    }
                    String[] maintenanceType = {"0"};
                    List<DeviceWbBean> deviceBeans = null;
                    if (taskType.equals("1")){
                        maintenanceType[0] = "0";
                    }else {
                        maintenanceType[0] = "4";
                    }
                    // The view is given rows read back from the database rather than the
                    // downloaded list. For example, task type "2" shows every stored row with
                    // maintenanceType 4.
                    deviceBeans = DbHelper.queryByColumn(DeviceWbBean.class,"maintenanceType",  maintenanceType);
                    getView().setDeviceWbTaskList(deviceBeans);
                }else {
                    // If the server reports failure, the local rows (and records waiting for
                    // upload) are kept and an empty list is shown.
                    getView().setDeviceWbTaskList(new ArrayList<DeviceWbBean>());
                }
            }
        });
    }
}
