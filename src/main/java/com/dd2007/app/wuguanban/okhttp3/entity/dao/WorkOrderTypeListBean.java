/*
 * Holds an id and a name. The one-argument constructor leaves id null, which is how name-only
 * filter entries are built to sit alongside server types in the same list.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.dao;

import java.io.Serializable;

/**
 * 工单类型（服务器下发）；工单列表的状态、时间筛选项也用它，只带名称。
 */
public class WorkOrderTypeListBean implements Serializable {
    private String id;
    private String name;

    public WorkOrderTypeListBean() {
    }

    public WorkOrderTypeListBean(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
