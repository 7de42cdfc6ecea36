/*
 * Maps a list of category entries, each an id with its name in value. DataBean has no toString, so
 * a display list must call getValue explicitly. Getters only, and data is null when absent.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * 动态类型：{state, msg, data:[{id, value}]}，value 是类型名称。
 */
public class DynamicTypeBean implements Serializable {
    private boolean state;
    private String msg;
    private List<DataBean> data;

    public boolean isState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个动态类型：id 和名称 value。
     */
    public static class DataBean implements Serializable {
        private String id;
        private String value;

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
