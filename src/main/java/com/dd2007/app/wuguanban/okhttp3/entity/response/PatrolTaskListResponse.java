/*
 * Wraps a list of PatrolTaskBean objects in the usual state and message envelope, so after a true
 * state the caller gets the task beans directly. data stays null if absent.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.response;

import java.io.Serializable;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolTaskBean;
import java.util.List;

/**
 * 巡查任务列表：{state, msg, data:[PatrolTaskBean]}。
 */
public class PatrolTaskListResponse implements Serializable {
    private boolean state;
    private String msg;
    private List<PatrolTaskBean> data;

    public boolean isState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public List<PatrolTaskBean> getData() {
        return data;
    }
}
