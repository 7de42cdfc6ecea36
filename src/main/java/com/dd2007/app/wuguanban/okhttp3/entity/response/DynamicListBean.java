/*
 * Parses one page of a paged list. parms carries the total page count and data holds only this
 * page's entries, so reaching later pages takes further requests.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * 动态/通知公告的一页：{state, msg, parms:{pageCount}, data:[{id, type, title, createTime}]}。
 */
public class DynamicListBean implements Serializable {
    private boolean state;
    private String msg;
    private ParmsBean parms;
    private List<DataBean> data;

    public boolean isState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public ParmsBean getParms() {
        return parms;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 分页信息：总页数。
     */
    public static class ParmsBean implements Serializable {
        /**
         * An int, so a response without it reads 0. A caller comparing its current page with this
         * value then sees no further pages.
         */
        private int pageCount;

        public int getPageCount() {
            return pageCount;
        }
    }

    /**
     * 一条动态/通知：id、动态类型、标题、时间。
     */
    public static class DataBean implements Serializable {
        private String id;
        private String type;
        private String title;
        /**
         * Kept as the server's text; nothing here parses or reformats it.
         */
        private String createTime;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
