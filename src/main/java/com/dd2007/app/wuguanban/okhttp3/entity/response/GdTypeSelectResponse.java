/*
 * Maps the list of suspension types as bare text entries. Each DataBean wraps one string, so
 * callers pull getText from each entry to build the choices. data is null if the response omits
 * it.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * 挂单类型：{state, msg, data:[{text}]}。
 */
public class GdTypeSelectResponse implements Serializable {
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
     * 一个挂单类型的文字。
     */
    public static class DataBean implements Serializable {
        private String text;

        public String getText() {
            return text;
        }
    }
}
