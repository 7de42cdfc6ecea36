/*
 * Immutable pair of a label and a patrol type for one filter choice; being Serializable, it can
 * travel in an Intent or Bundle.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.bean;

import java.io.Serializable;

/**
 * 巡查列表的筛选项：显示名称和对应的巡查类型（0 = 全部）。
 */
public class ScreenBean implements Serializable {
    private String name;
    private int mark;

    public ScreenBean(String name, int mark) {
        this.name = name;
        this.mark = mark;
    }

    public String getName() {
        return name;
    }

    public int getMark() {
        return mark;
    }
}
