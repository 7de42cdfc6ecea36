/*
 * The only trigger for loading is onCreate. loadPendingTasks snapshots the pending points, and
 * submitNextTask sends them one by one. Each reply ends in onNotSent or onAnswered, which update
 * the counters and the stored copies before calling submitNextTask again. A batch ends either with
 * a reload or with stopSelf. The pending point rows and the point copies inside each
 * PatrolTaskBean's son list are updated separately: onAnswered deletes the row, and
 * updateStoredPoint changes the copy.
 */
package com.dd2007.app.wuguanban.service.patrolTaskPutIn;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolSonTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.PatrolSaveEvent;
import com.dd2007.app.wuguanban.tools.AppLog;
import com.dd2007.app.wuguanban.tools.DbHelper;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Uploads the patrol points stored with taskState 1 one at a time (patrolSubmit.do). A point the
 * server answers leaves the upload queue; in the task's stored copy it is marked uploaded
 * (taskState 0, result kept) when accepted, or set back to pending when rejected so it can be
 * recorded again. Points that got no answer (offline, unreadable reply) stay for the next start.
 * After each batch a PatrolSaveEvent is posted; the service stops when nothing is pending.
 */
public class PatrolTaskPutInService extends Service {

    /**
     * The snapshot of the current batch, indexed by processedCount.
     */
    private List<PatrolSonTaskBean> taskList = new ArrayList<>();
    private int processedCount = 0;
    /**
     * Points that the server answered, accepted or not; PatrolSaveEvent is posted only when this
     * count is above zero.
     */
    private int answeredCount = 0;
    /**
     * Points that got no answer. Any such point stops the service after the batch, because a
     * reload would return the same pending rows at once and resend them in a loop.
     */
    private int networkFailCount = 0;
    private PatrolSonTaskBean currentBean;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // As in DeviceWbPutInService: the first start runs the batches; later starts while it runs
        // are picked up by the reload after each batch.
        loadPendingTasks();
    }

    private void loadPendingTasks() {
        List<PatrolSonTaskBean> list = DbHelper.queryByColumn(PatrolSonTaskBean.class, "taskState", "1");
        if (list == null || list.isEmpty()) {
            AppLog.log("PatrolTaskPutInService--", "PatrolTaskPutInService stop");
            stopSelf();
            return;
        }
        taskList = list;
        // Counters restart per batch, so the decisions at the end look only at this batch.
        processedCount = 0;
        answeredCount = 0;
        networkFailCount = 0;
        AppLog.log("PatrolTaskPutInService--", "taskList size:" + taskList.size());
        submitNextTask();
    }

    private void submitNextTask() {
        if (processedCount < taskList.size()) {
            currentBean = taskList.get(processedCount);
            processedCount++;
            upload(currentBean);
            return;
        }
        // For example, 4 points with 3 answered and 1 offline: the event is posted, then the
        // service stops with that 1 point still pending.
        if (answeredCount > 0) {
            EventBus.getDefault().post(new PatrolSaveEvent());
        }
        if (networkFailCount > 0) {
            // 没有网络: the rest waits for the next start.
            AppLog.log("PatrolTaskPutInService--", "PatrolTaskPutInService stop, not sent:" + networkFailCount);
            stopSelf();
        } else {
            // Picks up points recorded while this batch ran.
            loadPendingTasks();
        }
    }

    private void upload(PatrolSonTaskBean bean) {
        PostFormBuilder builder = BaseApplication.getInstance().getOkHttpInstance();
        builder.url(ApiUrls.getPatrolSubmitUrl())
                .addParams("userId", BaseApplication.getUserId())
                .addParams("token", BaseApplication.getToken())
                .addParams("id", bean.getId())
                .addParams("patrolResult", bean.getPatrolResult() + "")
                .addParams("abnormalRemark", bean.getAbnormalRemark())
                .addParams("patrolTime", bean.getPatrolTime())
                .addParams("network", "not");
        // Each picture goes in its own "files" part, named by the last segment of its path.
        List<DeviceXjPictureBean> pictures = bean.getSelectList();
        // A point without a picture list is sent with no file parts.
        if (pictures != null) {
            for (DeviceXjPictureBean picture : pictures) {
                File file = new File(picture.getPath());
                builder.addFile("files", file.getName(), file);
            }
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                JsonUtils vo = JsonUtils.parseToT(response, JsonUtils.class);
                // An unreadable reply is handled like no answer: the point stays pending.
                if (vo == null) {
                    onNotSent("解析问题");
                } else {
                    // Any parsed reply counts as answered; the state flag only decides whether
                    // updateStoredPoint keeps or clears the result.
                    onAnswered(vo.isState(), vo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Every error, whatever its type, counts as not sent; the exception's text goes
                // only to the log.
                onNotSent(String.valueOf(e));
            }
        });
    }

    private void onNotSent(String msg) {
        // currentBean is still the point in flight, because the next upload starts only from
        // submitNextTask.
        AppLog.log("PatrolTaskPutInService--", "not sent " + currentBean.getId() + " " + msg);
        networkFailCount++;
        submitNextTask();
    }

    private void onAnswered(boolean accepted, String msg) {
        AppLog.log("PatrolTaskPutInService--", "saveState " + currentBean.getId() + " " + accepted + " msg:" + msg);
        answeredCount++;
        // The pending row is removed on any answer, accepted or refused, so a refused point is not
        // resent; it returns only when it is recorded again.
        DbHelper.delete(currentBean);
        // Runs after the delete and finds the point by id in the task copies, not through
        // currentBean.
        updateStoredPoint(currentBean.getId(), accepted);
        submitNextTask();
    }

    /**
     * Marks the point in its task's stored copy: uploaded (taskState 0, result kept) or, when the
     * server refused it, pending again.
     */
    private void updateStoredPoint(String pointId, boolean accepted) {
        // Scans every stored task. The first point with a matching id is changed and its whole
        // task is saved; later tasks holding the same id are left alone.
        List<PatrolTaskBean> tasks = DbHelper.getInstance().query(PatrolTaskBean.class);
        for (PatrolTaskBean task : tasks) {
            if (task.getSonTaskList() == null) {
                continue;
            }
            for (PatrolSonTaskBean point : task.getSonTaskList()) {
                if (pointId.equals(point.getId())) {
                    // Both outcomes set taskState 0, taking the point out of the pending state in
                    // the task copy.
                    point.setTaskState(0);
                    if (!accepted) {
                        // A refused point loses its result, time, remark and pictures, so it shows
                        // as not yet recorded.
                        point.setPatrolResult(0);
                        point.setPatrolTime("");
                        point.setAbnormalRemark("");
                        point.setSelectList(new ArrayList<DeviceXjPictureBean>());
                    }
                    // The change is written by saving the task that holds the point.
                    DbHelper.save(task);
                    return;
                }
            }
        }
    }
}
