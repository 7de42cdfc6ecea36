/*
 * Maps a list response whose entries each carry a name, an icon address and a target address.
 * Getters only, so entries are read-only after parsing. data is null when the response omits it,
 * so check state before reading data.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * 常用功能列表：{state, msg, data:[{name, icon, url}]}。
 */
public class CommonFunctionListBean implements Serializable {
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
     * 一个功能入口（轮播图也用它）：名称、图标/图片地址、打开的地址。
     */
    public static class DataBean implements Serializable {
        private String name;
        private String icon;
        private String url;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
