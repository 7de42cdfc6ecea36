/*
 * Drains stored maintenance records through DeviceWbSubmitter in a strict one-at-a-time loop.
 * onCreate builds the submitter with this service as its listener and loads the batch. Each
 * onSaveResult counts the outcome and calls submitNextTask, which either sends the next record or,
 * at the end of the batch, posts a DeviceXjSaveEvent on EventBus and shows a summary notification.
 * taskList, processedCount and currentBean are shared across these steps, so only one upload may
 * be outstanding at a time.
 */
package com.dd2007.app.wuguanban.service.deviceWbPutIn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceWbBean;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.DeviceXjSaveEvent;
import com.dd2007.app.wuguanban.tools.AppLog;
import com.dd2007.app.wuguanban.tools.DbHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads stored maintenance records with taskState "1" one at a time, then reloads and repeats.
 * It stops itself once none remain, or after a batch in which some got no answer.
 */
public class DeviceWbPutInService extends Service implements DeviceWbCallbacks.DeviceWbSaveListener {

    List<DeviceWbBean> taskList = new ArrayList<>();
    private int taskTotal = 0;
    /**
     * Index of the next record in taskList; once incremented, it is also the count of records
     * already sent.
     */
    private int processedCount = 0;
    private int successCount = 0;
    private int serverFailCount = 0;
    private int networkFailCount = 0;
    DeviceWbSubmitter submitter;
    /**
     * The record whose answer is awaited. onSaveResult deletes this record, so it must not change
     * before the answer comes back.
     */
    DeviceWbBean currentBean;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        submitter = new DeviceWbSubmitter(this);
        // Work starts only here, so a later start request while the service is alive does not
        // begin a second batch.
        loadPendingTasks();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void loadPendingTasks() {
        List<DeviceWbBean> list = DbHelper.queryByColumn(DeviceWbBean.class, "taskState", new String[]{"1"});
        if (list == null || list.isEmpty()) {
            AppLog.log("DeviceWbPutInService--", "DeviceWbPutInService stop");
            taskTotal = 0;
            processedCount = 0;
            stopSelf();
            return;
        }
        taskList = list;
        // All counters restart with each batch, so the summary covers only this batch.
        taskTotal = taskList.size();
        processedCount = 0;
        successCount = 0;
        serverFailCount = 0;
        networkFailCount = 0;

        AppLog.log("DeviceWbPutInService--", "taskList size:" + taskTotal);
        submitNextTask();
    }

    private void submitNextTask() {
        // Example with three records: processedCount goes from 0 to 1, 1 to 2, then 2 to 3. The
        // answer to the third record finds 3 == 3 and ends the batch.
        if (processedCount < taskTotal) {
            currentBean = taskList.get(processedCount);
            processedCount++;
            submitter.submit(currentBean);
        } else {
            DeviceXjSaveEvent event = new DeviceXjSaveEvent(taskTotal, successCount, serverFailCount, networkFailCount);
            EventBus.getDefault().post(event);
            showSummaryNotification(event);
            if (networkFailCount > 0) {
                // Records that got no answer (offline, unreadable reply) stay for the next start.
                stopSelf();
            } else {
                // Picks up records stored while this batch ran.
                loadPendingTasks();
            }
        }
    }

    @Override
    public void onSaveResult(boolean success, String message) {
        AppLog.log("DeviceWbPutInService--", "saveState state" + success + " msg:" + message);
        // A true result means the server answered, so the record is deleted even when the server
        // rejected it. Only false, meaning no usable answer, leaves the record in the database for
        // a later run.
        if (success) {
            DbHelper.delete(currentBean);
            // Compares against the exact literal that DeviceWbSubmitter sends for a successful
            // state.
            if ("成功".equals(message)) {
                successCount++;
            } else {
                serverFailCount++;
            }
        } else {
            networkFailCount++;
        }
        submitNextTask();
    }

    private void showSummaryNotification(DeviceXjSaveEvent event) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel("channel_id1", "channel_name1", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The failed figure adds server and network failures: 5 sent, with 3 successes, 1
        // rejection and 1 with no answer, shows 2 failed.
        Notification notification = new NotificationCompat.Builder(this, "channel_id1").setSmallIcon(R.mipmap.icon)
                .setContentTitle("维保任务提交提醒")
                .setContentText("本次共提交任务" + event.getTaskSize() + "个，提交成功" + event.getSaveTrue() + "个，提交失败" +
                        (event.getSaveMsgFalse() + event.getSaveNetFalse()) + "个；请知悉；")
                .build();
        // The fixed id 1 means each summary replaces the previous one.
        nm.notify(1, notification);
    }
}
