/*
 * Wraps a list of DeviceXjBean objects in the usual state and message envelope, so after a true
 * state the caller gets the task beans directly. data stays null if absent.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.response;

import java.io.Serializable;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjBean;
import java.util.List;

/**
 * 巡检任务列表：{state, msg, data:[DeviceXjBean]}。
 */
public class DeviceXjResponse implements Serializable {
    private boolean state;
    private String msg;
    private List<DeviceXjBean> data;

    public boolean isState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public List<DeviceXjBean> getData() {
        return data;
    }
}
