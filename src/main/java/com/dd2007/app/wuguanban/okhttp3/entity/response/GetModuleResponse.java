/*
 * Maps the workbench module list as one flat list with no nesting. Every entry carries a type
 * string, so the caller can group entries that share a type. Getters only, and data is null when
 * the key is absent.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * 工作台模块：{state, msg, data:[{type, name, icon, url}]}。
 */
public class GetModuleResponse implements Serializable {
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
     * 一个模块入口：所属分组 type、名称、图标、打开的地址。
     */
    public static class DataBean implements Serializable {
        /**
         * The grouping key is text, and entries are not sorted by it here.
         */
        private String type;
        private String name;
        private String icon;
        private String url;

        public String getType() {
            return type;
        }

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
