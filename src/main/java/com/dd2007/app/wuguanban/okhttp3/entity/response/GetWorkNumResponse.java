/*
 * Maps per-item pending counts; each entry pairs a label with an int count.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * 各项待办数量：{state, msg, data:[{name, num}]}。
 */
public class GetWorkNumResponse implements Serializable {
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
     * 一项待办：名称和数量。
     */
    public static class DataBean implements Serializable {
        private String name;
        /**
         * An int, so a missing num reads as 0. A caller summing entries gets, for example, 3 + 0 +
         * 5 = 8.
         */
        private int num;

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }
    }
}
