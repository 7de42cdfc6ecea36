/*
 * Immutable name and value pair shown as one summary entry; the value is text, so it is displayed
 * as given.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.bean;

import java.io.Serializable;

/**
 * 今日工作汇总的一项：名称和数值（文本）。
 */
public class WorkBean implements Serializable {
    private String name;
    private String value;

    public WorkBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
