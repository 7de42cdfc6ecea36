/*
 * Models one work order in two layers: fields filled from the server response, most with getters
 * only, and fields the worker fills on the device before upload. The nested types map parts of the
 * same response: ToBanjieBean rows make up the completion form, FujianBean lists attachments,
 * AppfeiyongBean holds costs and OrderguijiBean the timeline. The class and every nested type are
 * Serializable, so a task with its rows and local selections can be passed or stored as one
 * object.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.dao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 待办结工单（服务器下发，存本地库）。orderState：2 待办结，3 挂单中；taskState 为 1 表示已在本地
 * 办结、等待上传。toBanjie 是办结表单的各行，selectList/selectWupinBeans/signaturePath 是本地填写的
 * 图片、物品和签名。
 */
public class WorkOrderTaskBean implements Serializable {
    private String id;
    /**
     * A plain int, so it reads 0 until set. The class comment names only 1, and setTaskState is
     * the only writer in this class.
     */
    private int taskState;
    /**
     * Also 0 when the response omits it. It has a setter, so code can move a stored order between
     * the states named above without a new response.
     */
    private int orderState;
    private String orderNo;
    private String orderTypeId;
    private String content;
    private String faqiren;
    private String faqiTime;
    private String jiedanren;
    private String lianxiphone;
    private String gdleixing;
    private String fuwuquyu;
    private String location;
    private String appzhiyin;
    private String toInfoUrl;
    private String buttonqx;
    private String banjiehtml;
    private String daochang;
    private String daochangtime;
    private String daochangpaizhao;
    private String xiebanbtn;
    /**
     * Defaults to false when the response lacks it.
     */
    private boolean xiebanstate;
    private String xiebanmsg;
    /**
     * These four server lists are not initialized, so each is null when the response omits its key
     * and must be checked before iterating.
     */
    private ArrayList<FujianBean> fujian;
    private AppfeiyongBean appfeiyong;
    private ArrayList<OrderguijiBean> orderguiji;
    private ArrayList<ToBanjieBean> toBanjie;
    // 本地填写的数据
    private String userId;
    private String subtime;
    /**
     * Only the path is stored, not the image, so the file must still exist whenever the path is
     * read.
     */
    private String signaturePath;
    /**
     * Starts as an empty list so local picks can be added without a null check. setSelectList can
     * replace it, including with null, which that guarantee does not cover.
     */
    private ArrayList<DeviceXjPictureBean> selectList = new ArrayList<>();
    /**
     * Same empty-list start as selectList, with the same caveat for setSelectWupinBeans.
     */
    private ArrayList<WorkWupinSaveBean> selectWupinBeans = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderTypeId() {
        return orderTypeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFaqiren() {
        return faqiren;
    }

    public String getFaqiTime() {
        return faqiTime;
    }

    public void setFaqiTime(String faqiTime) {
        this.faqiTime = faqiTime;
    }

    public String getJiedanren() {
        return jiedanren;
    }

    public String getLianxiphone() {
        return lianxiphone;
    }

    public String getGdleixing() {
        return gdleixing;
    }

    public String getFuwuquyu() {
        return fuwuquyu;
    }

    public String getLocation() {
        return location;
    }

    public String getAppzhiyin() {
        return appzhiyin;
    }

    public String getToInfoUrl() {
        return toInfoUrl;
    }

    public String getButtonqx() {
        return buttonqx;
    }

    public String getBanjiehtml() {
        return banjiehtml;
    }

    public String getDaochang() {
        return daochang;
    }

    public void setDaochang(String daochang) {
        this.daochang = daochang;
    }

    public String getDaochangtime() {
        return daochangtime;
    }

    public String getDaochangpaizhao() {
        return daochangpaizhao;
    }

    public String getXiebanbtn() {
        return xiebanbtn;
    }

    public boolean isXiebanstate() {
        return xiebanstate;
    }

    public String getXiebanmsg() {
        return xiebanmsg;
    }

    public ArrayList<FujianBean> getFujian() {
        return fujian;
    }

    public AppfeiyongBean getAppfeiyong() {
        return appfeiyong;
    }

    public ArrayList<OrderguijiBean> getOrderguiji() {
        return orderguiji;
    }

    public ArrayList<ToBanjieBean> getToBanjie() {
        return toBanjie;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSubtime() {
        return subtime;
    }

    public void setSubtime(String subtime) {
        this.subtime = subtime;
    }

    public String getSignaturePath() {
        return signaturePath;
    }

    public void setSignaturePath(String signaturePath) {
        this.signaturePath = signaturePath;
    }

    public ArrayList<DeviceXjPictureBean> getSelectList() {
        return selectList;
    }

    public void setSelectList(ArrayList<DeviceXjPictureBean> selectList) {
        this.selectList = selectList;
    }

    public ArrayList<WorkWupinSaveBean> getSelectWupinBeans() {
        return selectWupinBeans;
    }

    public void setSelectWupinBeans(ArrayList<WorkWupinSaveBean> selectWupinBeans) {
        this.selectWupinBeans = selectWupinBeans;
    }

    /**
     * 办结表单的一行。fmfliedtype 决定行的样式（见 getItemType），fmfliedmoren 是当前值，
     * fmfliedrequired 为 "1" 表示必填。visible 只用于界面上隐藏维修费用行。
     */
    public static class ToBanjieBean implements Serializable, MultiItemEntity {
        /**
         * Each row's text fields arrive from the server; only fmfliedmoren, tooter and visible can
         * be changed afterwards.
         */
        private String fmfliedname;
        private String fmfliedtitle;
        private String fmfliedtype;
        private String fmfliedrequired;
        /**
         * The current value is text for every row style, so a checkbox or date value is also a
         * string. setFmfliedmoren edits the row in place, and whoever holds the toBanjie list sees
         * the change.
         */
        private String fmfliedmoren;
        /**
         * Null when the server sends no options for the row.
         */
        private ArrayList<FmfliedoptionsBean> fmfliedoptions;
        private ArrayList<TooterBean> tooter;
        /**
         * Starts true in a newly constructed row, so a row is shown unless code calls
         * setVisible(false).
         */
        private boolean visible = true;

        /**
         * 行样式：0 文本，1 多选，2 日期，3 单选，4 开关。
         */
        @Override
        public int getItemType() {
            // Comparing the literal first means a null fmfliedtype falls through to 0 instead of
            // throwing. Any other type, for example "textarea", also ends at 0 and is drawn as a
            // text row.
            if ("checkbox".equals(fmfliedtype)) {
                return 1;
            } else if ("date".equals(fmfliedtype)) {
                return 2;
            } else if ("radio".equals(fmfliedtype)) {
                return 3;
            } else if ("switch".equals(fmfliedtype)) {
                return 4;
            }
            return 0;
        }

        public String getFmfliedname() {
            return fmfliedname;
        }

        public String getFmfliedtitle() {
            return fmfliedtitle;
        }

        public String getFmfliedtype() {
            return fmfliedtype;
        }

        public String getFmfliedrequired() {
            return fmfliedrequired;
        }

        public String getFmfliedmoren() {
            return fmfliedmoren;
        }

        public void setFmfliedmoren(String fmfliedmoren) {
            this.fmfliedmoren = fmfliedmoren;
        }

        public ArrayList<FmfliedoptionsBean> getFmfliedoptions() {
            return fmfliedoptions;
        }

        public ArrayList<TooterBean> getTooter() {
            return tooter;
        }

        public void setTooter(ArrayList<TooterBean> tooter) {
            this.tooter = tooter;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        /**
         * 可选项：显示名称 name，保存的值 value。
         */
        public static class FmfliedoptionsBean implements Serializable {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            /**
             * 选择器显示的文字。
             */
            @Override
            public String toString() {
                // Returns name as is, so an option whose name was never set yields null.
                return name;
            }
        }

        /**
         * 常用语（处理结果的备选内容）。
         */
        public static class TooterBean implements Serializable {
            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }

    /**
     * 附件：lujing 是相对于物业地址的路径。
     */
    public static class FujianBean implements Serializable {
        /**
         * Only a getter, so the path comes solely from the response and must be joined to a base
         * address before loading.
         */
        private String lujing;

        public String getLujing() {
            return lujing;
        }
    }

    /**
     * 费用：人工费、材料费、机械费（文本）。
     */
    public static class AppfeiyongBean implements Serializable {
        /**
         * The three costs are strings, so adding them, for example "50" + "20.5" + "0" = 70.5,
         * needs parsing first; string concatenation would give "5020.50".
         */
        private String renFei;
        private String caiFei;
        private String jiFei;

        public String getRenFei() {
            return renFei;
        }

        public String getCaiFei() {
            return caiFei;
        }

        public String getJiFei() {
            return jiFei;
        }
    }

    /**
     * 工单轨迹的一条：内容和时间。
     */
    public static class OrderguijiBean implements Serializable {
        private String content;
        /**
         * Time stays as server text with no setter, while content can be rewritten.
         */
        private String time;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }
    }
}
