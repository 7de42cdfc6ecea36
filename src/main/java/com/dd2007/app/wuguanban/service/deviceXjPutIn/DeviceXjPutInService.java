/*
 * onStartCommand either begins a batch or, when one is already running, only sets startAgain.
 * loadPendingTasks snapshots the pending rows and resets the counters, and submitNextTask walks
 * the snapshot by processedCount. Each reply returns through onSaveResult, which counts the
 * outcome and deletes the row before asking for the next entry. The running and startAgain flags,
 * the counters and currentBean are shared by these steps. They stay consistent because a new
 * upload starts only after the previous one has reported.
 */
package com.dd2007.app.wuguanban.service.deviceXjPutIn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.DeviceXjSaveEvent;
import com.dd2007.app.wuguanban.service.deviceWbPutIn.DeviceWbCallbacks;
import com.dd2007.app.wuguanban.tools.AppLog;
import com.dd2007.app.wuguanban.tools.DbHelper;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Uploads the stored inspections with taskState 1 one at a time (as DeviceWbPutInService does for
 * maintenance), deletes each one the server accepts, then posts DeviceXjSaveEvent with the counts
 * and shows the summary. Rejected and unreachable records stay stored for a later start; a start
 * that comes during a batch runs one more batch after it, otherwise the service stops.
 */
public class DeviceXjPutInService extends Service implements DeviceWbCallbacks.DeviceWbSaveListener {

    /**
     * Channel and notification ids for the summary; because the id is reused, each batch's summary
     * replaces the previous one.
     */
    private static final String CHANNEL_ID = "channel_id1";
    private static final int NOTIFICATION_ID = 2;

    /**
     * The current batch's snapshot, indexed by processedCount; a new batch replaces it instead of
     * merging into it.
     */
    List<DeviceXjBean> taskList = new ArrayList<>();
    private int taskTotal = 0;
    /**
     * Number of entries handed to upload so far. It is also the index of the next entry, and it
     * equals the number of replies once the batch ends.
     */
    private int processedCount = 0;
    private int successCount = 0;
    /**
     * Answered, but rejected by the server.
     */
    private int serverFailCount = 0;
    /**
     * No usable answer: a transport error, any other exception, or an unparsable reply.
     */
    private int networkFailCount = 0;
    /**
     * True from a non-empty load until the summary; while it is set, onStartCommand does not begin
     * a second chain of uploads.
     */
    private boolean running;
    /**
     * A start during a batch sets this flag. It causes exactly one more load after the summary,
     * however many starts came in.
     */
    private boolean startAgain;
    DeviceXjBean currentBean;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (running) {
            startAgain = true;
        } else {
            loadPendingTasks();
        }
        // If the process is killed, the system does not restart the service; pending rows stay
        // stored until the next explicit start.
        return START_NOT_STICKY;
    }

    private void loadPendingTasks() {
        // Pending means taskState 1, passed as the text "1"; this also ends the chain when the
        // extra load after startAgain finds nothing.
        List<DeviceXjBean> list = DbHelper.queryByColumn(DeviceXjBean.class, "taskState", "1");
        if (list == null || list.isEmpty()) {
            AppLog.log("DeviceXjPutInService--", "DeviceXjPutInService stop");
            running = false;
            stopSelf();
            return;
        }
        running = true;
        taskList = list;
        taskTotal = taskList.size();
        // The counters restart with every batch, so each summary covers only its own batch. For
        // example, 3 rows with 2 accepted and 1 timed out report 3, 2, 0 and 1.
        processedCount = 0;
        successCount = 0;
        serverFailCount = 0;
        networkFailCount = 0;
        AppLog.log("DeviceXjPutInService--", "taskList size:" + taskTotal);
        submitNextTask();
    }

    private void submitNextTask() {
        // At most one request is in flight, so currentBean always matches the reply.
        if (processedCount < taskTotal) {
            currentBean = taskList.get(processedCount);
            processedCount++;
            upload(currentBean);
        } else {
            // Reached only after every reply of the batch has been counted, because processedCount
            // advances one entry per reply.
            DeviceXjSaveEvent event = new DeviceXjSaveEvent(taskTotal, successCount, serverFailCount, networkFailCount);
            EventBus.getDefault().post(event);
            showSummaryNotification(event);
            // Cleared before the choice below, so loadPendingTasks can set it again when it finds
            // rows.
            running = false;
            if (startAgain) {
                startAgain = false;
                // Failed rows were not deleted, so this query returns them together with newly
                // stored ones, and they are retried at once.
                loadPendingTasks();
            } else {
                stopSelf();
            }
        }
    }

    /**
     * The stored record as a hand-built post (like DeviceWbHttpUploader), network "not"; the
     * outcome goes to onSaveResult as DeviceWbSubmitter reports it: false for transport or parse
     * failures, true with "成功" for an accepted record and true with the server's msg for a
     * rejected one.
     */
    private void upload(DeviceXjBean bean) {
        PostFormBuilder builder = BaseApplication.getInstance().getOkHttpInstance();
        builder.url(ApiUrls.getDeviceXjSubmitUrl())
                .addParams("userId", bean.getUserId() + "")
                .addParams("token", BaseApplication.getToken() + "")
                .addParams("id", bean.getId())
                .addParams("inspectionResult", bean.getInspectionResult())
                .addParams("inspectionsm", bean.getInspectionsm())
                .addParams("subtime", bean.getSubtime())
                .addParams("network", "not");
        // Each picture becomes its own "files" part, named after the last segment of its path.
        for (DeviceXjPictureBean picture : bean.getSelectList()) {
            File file = new File(picture.getPath());
            builder.addFile("files", file.getName(), file);
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                JsonUtils vo = JsonUtils.parseToT(response, JsonUtils.class);
                if (vo == null) {
                    onSaveResult(false, "解析问题");
                } else if (vo.isState()) {
                    onSaveResult(true, "成功");
                } else {
                    onSaveResult(true, vo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Only these three exception types count as a network problem; any other exception
                // is reported as a server error. Both report false and are counted in
                // networkFailCount.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    onSaveResult(false, "网络问题");
                } else {
                    onSaveResult(false, "服务器异常");
                }
            }
        });
    }

    @Override
    public void onSaveResult(boolean success, String message) {
        AppLog.log("DeviceXjPutInService--", "saveState state" + success + " msg:" + message);
        // Counting as accepted needs both the true flag and the exact "成功" text set by upload. A
        // rejected reply also reports true but carries the server's msg, so it lands in
        // serverFailCount.
        if (success && "成功".equals(message)) {
            // currentBean still refers to this reply's entry, because the next upload starts only
            // in submitNextTask below.
            DbHelper.delete(currentBean);
            successCount++;
        } else if (success) {
            serverFailCount++;
        } else {
            networkFailCount++;
        }
        // Counting and deleting come first, so the summary and any reload see this entry's
        // outcome.
        submitNextTask();
    }

    /**
     * Failures are server plus network, as in the maintenance summary.
     */
    private void showSummaryNotification(DeviceXjSaveEvent event) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from API 26 on; creating one with an existing id again does not
            // duplicate it, so this can run on every summary.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "channel_name1", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID).setSmallIcon(R.mipmap.icon)
                .setContentTitle("巡检任务提交提醒")
                .setContentText("本次共提交任务" + event.getTaskSize() + "个，提交成功" + event.getSaveTrue() + "个，提交失败" +
                        (event.getSaveMsgFalse() + event.getSaveNetFalse()) + "个；请知悉；")
                .build();
        nm.notify(NOTIFICATION_ID, notification);
    }
}
