/*
 * Envelope like the list variant but with one string in data. Getters only, and data is null
 * whenever the response lacks it.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.response;

import java.io.Serializable;

/**
 * 返回一段文本（如网页地址）：{state, msg, data:文本}。
 */
public class DataStringBean implements Serializable {
    private boolean state;
    private String msg;
    private String data;

    public boolean isState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
