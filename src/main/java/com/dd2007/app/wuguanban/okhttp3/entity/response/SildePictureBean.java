/*
 * Holds a reply with a success flag, a message and the list of carousel entries, each a
 * CommonFunctionListBean.DataBean. It has getters only and no setters.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * 工作台轮播图：{state, msg, data:[CommonFunctionListBean.DataBean]}。
 */
public class SildePictureBean implements Serializable {
    private boolean state;
    private String msg;
    private List<CommonFunctionListBean.DataBean> data;

    public boolean isState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public List<CommonFunctionListBean.DataBean> getData() {
        return data;
    }
}
