/*
 * Holds a reply with a success flag, a message and a count as data. getData returns 0 when the
 * field was never set.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.response;

import java.io.Serializable;

/**
 * 未读/未处理数量：{state, msg, data:数量}。
 */
public class UnreadCountBean implements Serializable {
    private boolean state;
    private String msg;
    private int data;

    public boolean isState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
