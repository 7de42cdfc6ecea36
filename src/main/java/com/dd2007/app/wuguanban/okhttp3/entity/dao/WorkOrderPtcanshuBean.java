/*
 * Carries three server-supplied switches as text, not booleans, so callers compare strings. With
 * getters only, the values are set solely through deserialization, and a missing key stays null.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.dao;

import java.io.Serializable;

/**
 * 工单参数（开关取值 "yes"/其他）：editfeiyong 可修改维修费用，yidongzhifu 开启移动支付，
 * zhijiebanjie 协办未完成时可直接办结。
 */
public class WorkOrderPtcanshuBean implements Serializable {
    private String editfeiyong;
    private String yidongzhifu;
    private String zhijiebanjie;

    public String getEditfeiyong() {
        return editfeiyong;
    }

    public String getYidongzhifu() {
        return yidongzhifu;
    }

    public String getZhijiebanjie() {
        return zhijiebanjie;
    }
}
