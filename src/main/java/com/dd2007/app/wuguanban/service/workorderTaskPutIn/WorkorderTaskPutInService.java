/*
 * onStartCommand starts a pass or, during one, only sets startAgain. loadPendingTasks resets the
 * flags and the snapshot. submitNextTask sends the orders one at a time through the model's
 * submitWorkOrder; each callback records the outcome and calls submitNextTask again. At the end of
 * a pass the flags decide between stopping and reloading: keptForRetry alone stops the service,
 * while startAgain forces a reload even when orders were kept, so those orders are resent at once.
 */
package com.dd2007.app.wuguanban.service.workorderTaskPutIn;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dd2007.app.wuguanban.MVP.activity.work.workorderPutIn.WorkorderPutInContract;
import com.dd2007.app.wuguanban.MVP.activity.work.workorderPutIn.WorkorderPutInModelImpl;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.WorkOrderSaveEvent;
import com.dd2007.app.wuguanban.tools.AppLog;
import com.dd2007.app.wuguanban.tools.DbHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Uploads the stored work orders with taskState 1 (finished offline) one at a time, through the
 * same request as the finish form. Accepted orders are deleted; an order the server rejects goes
 * back to taskState 0 and stays stored with its entries, so it can be opened and finished again.
 * Orders that fail on the network (or with a server error) stay pending. After each pass a
 * WorkOrderSaveEvent is posted; the service loads the pending orders again unless some were kept
 * for a retry in this pass (those wait for the next start, e.g. MainActivity.onResume), and stops
 * when nothing is pending.
 */
public class WorkorderTaskPutInService extends Service {

    private static final String TAG = "WorkOrderTaskPutInService--";

    /**
     * Created in onCreate, before any onStartCommand, and shared by every request of every pass.
     */
    private WorkorderPutInContract.WorkorderPutInModel model;
    private List<WorkOrderTaskBean> taskList = new ArrayList<>();
    private int processedCount = 0;
    /**
     * Set by a non-empty load and cleared only where the service stops; while it is true, starts
     * only set startAgain.
     */
    private boolean running = false;
    /** Some order of this pass stays pending (network or server error). */
    private boolean keptForRetry = false;
    /** The service was started again while a pass was running. */
    private boolean startAgain = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        model = new WorkorderPutInModelImpl(TAG);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (running) {
            startAgain = true;
        } else {
            loadPendingTasks();
        }
        return START_NOT_STICKY;
    }

    private void loadPendingTasks() {
        List<WorkOrderTaskBean> list = DbHelper.queryByColumn(WorkOrderTaskBean.class, "taskState", "1");
        if (list == null || list.isEmpty()) {
            AppLog.log(TAG, "WorkorderTaskPutInService stop");
            running = false;
            stopSelf();
            return;
        }
        running = true;
        // Cleared here, so a start that came during the previous pass is used up by this reload.
        startAgain = false;
        keptForRetry = false;
        taskList = list;
        processedCount = 0;
        AppLog.log(TAG, "taskList size:" + taskList.size());
        submitNextTask();
    }

    private void submitNextTask() {
        if (processedCount < taskList.size()) {
            // Final so that the callback below still refers to this order after the next one is
            // taken.
            final WorkOrderTaskBean bean = taskList.get(processedCount);
            processedCount++;
            model.submitWorkOrder(bean, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    JsonUtils result = JsonUtils.parseToT(response, JsonUtils.class);
                    if (result == null) {
                        // An unreadable reply leaves the row untouched at taskState 1.
                        keptForRetry = true;
                    } else if (result.isState()) {
                        DbHelper.delete(bean);
                    } else {
                        AppLog.log(TAG, "rejected " + bean.getId() + ": " + result.getMsg());
                        // Leaving taskState 1 keeps the next load from sending this order again;
                        // its stored entries remain.
                        bean.setTaskState(0);
                        DbHelper.saveWorkOrder(bean);
                    }
                    submitNextTask();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    AppLog.log(TAG, "failed " + bean.getId() + ": " + e);
                    keptForRetry = true;
                    submitNextTask();
                }
            });
        } else {
            EventBus.getDefault().post(new WorkOrderSaveEvent());
            // For example, a pass in which one order timed out and no start arrived stops here. If
            // a start did arrive, the reload resends that order along with any new ones.
            if (keptForRetry && !startAgain) {
                AppLog.log(TAG, "WorkorderTaskPutInService stop, orders left for a retry");
                running = false;
                stopSelf();
            } else {
                // Also reached when every order was answered: the reload picks up orders stored
                // during the pass, or stops when none remain.
                loadPendingTasks();
            }
        }
    }
}
