/*
 * Wraps a list of DeviceWbBean objects in the usual state and message envelope, so after a true
 * state the caller gets the task beans directly. data stays null if absent.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.response;

import java.io.Serializable;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceWbBean;
import java.util.List;

/**
 * 维保任务列表：{state, msg, data:[DeviceWbBean]}。
 */
public class DeviceWbResponse implements Serializable {
    private boolean state;
    private String msg;
    private List<DeviceWbBean> data;

    public boolean isState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public List<DeviceWbBean> getData() {
        return data;
    }
}
