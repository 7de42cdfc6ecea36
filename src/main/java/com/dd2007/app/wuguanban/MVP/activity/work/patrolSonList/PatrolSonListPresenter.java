/*
 * Works only with the local database and never with the network. Both loading and saving go
 * through storedTask(), so the list shows the stored copy of the task whenever one exists. A save
 * writes the point, then the updated task, then refreshes the view and starts the upload service.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.patrolSonList;

import com.blankj.utilcode.util.TimeUtils;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolSonTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolTaskBean;
import com.dd2007.app.wuguanban.tools.DbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the points of one patrol task from the locally stored copy, and records a point's result
 * locally for PatrolTaskPutInService to upload.
 */
public class PatrolSonListPresenter extends BasePresenter<PatrolSonListContract.View> {

    /**
     * The tag is not used; this presenter has no model.
     */
    public PatrolSonListPresenter(String TAG) {
    }

    /**
     * The stored copy of the task (matched by id), or the given one when none is stored.
     */
    private PatrolTaskBean storedTask(PatrolTaskBean task) {
        List<PatrolTaskBean> stored = DbHelper.queryByColumn(PatrolTaskBean.class, "id", task.getId());
        if (stored != null && !stored.isEmpty()) {
            // When several rows share the id, the first one is used.
            return stored.get(0);
        }
        return task;
    }

    private static List<PatrolSonTaskBean> sonTasks(PatrolTaskBean task) {
        // A null son list gives a fresh empty list that is not put back into the task.
        return task.getSonTaskList() == null ? new ArrayList<PatrolSonTaskBean>() : task.getSonTaskList();
    }

    public void loadSonTasks(PatrolTaskBean task) {
        getView().setSonTaskList(sonTasks(storedTask(task)));
    }

    /**
     * 保存巡逻结果: patrolResult 1 正常 / 2 异常, with the remark and picture paths of an abnormal
     * point. The point is stored with taskState 1 in its own table (the upload queue) and in the
     * task's stored copy (what the lists show), then the upload service is started.
     */
    public void savePatrol(PatrolTaskBean task, PatrolSonTaskBean point, int patrolResult, String abnormalRemark,
                           List<String> paths) {
        ArrayList<DeviceXjPictureBean> pictures = new ArrayList<>();
        for (String path : paths) {
            pictures.add(new DeviceXjPictureBean(path));
        }
        // Writes into the point object itself; an abnormal save, for example, gives patrolResult
        // 2, the remark, the current time, one picture bean per path, and taskState 1.
        point.setPatrolResult(patrolResult);
        point.setAbnormalRemark(abnormalRemark);
        point.setPatrolTime(TimeUtils.getNowString());
        point.setSelectList(pictures);
        point.setTaskState(1);
        DbHelper.save(point);

        PatrolTaskBean stored = storedTask(task);
        List<PatrolSonTaskBean> sonTasks = sonTasks(stored);
        for (int i = 0; i < sonTasks.size(); i++) {
            // The first entry with a matching id is replaced by the edited point; with no match,
            // e.g. when the son list was null, the stored task keeps its old points.
            if (point.getId().equals(sonTasks.get(i).getId())) {
                sonTasks.set(i, point);
                break;
            }
        }
        // When nothing was stored, this saves the task that was passed in.
        DbHelper.save(stored);

        // The view gets the edited list directly, without another query.
        getView().setSonTaskList(sonTasks);
        BaseApplication.getInstance().startPatrolTaskPutInService();
    }
}
