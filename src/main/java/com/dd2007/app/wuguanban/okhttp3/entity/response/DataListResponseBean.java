/*
 * Generic envelope whose data is a list of plain strings. It is read-only after parsing, and data
 * is null when the key is missing.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * 返回一组文本（如上传后的文件路径）：{state, msg, data:[文本]}。
 */
public class DataListResponseBean implements Serializable {
    private boolean state;
    private String msg;
    private List<String> data;

    public boolean isState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
