/*
 * Maps the version-check response into state, message and a nested DataBean. All fields have
 * getters only, so values come from deserialization alone.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * 版本检查：{state, msg, data:{url, updateInstruction:[文本], forceUpdate:"1"=强制}}。
 */
public class CheckVersionBean implements Serializable {
    private boolean state;
    private String msg;
    private DataBean data;

    public boolean isState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 新版本：下载地址、更新说明、是否强制更新（"1" 强制）。
     */
    public static class DataBean implements Serializable {
        private String url;
        /**
         * Null when absent; each entry is one line of the update notes.
         */
        private List<String> updateInstruction;
        /**
         * Text, not a number or boolean, so the check must compare strings. Null when the key is
         * absent.
         */
        private String forceUpdate;

        public String getUrl() {
            return url;
        }

        public List<String> getUpdateInstruction() {
            return updateInstruction;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }
    }
}
