/*
 * Pairs an id with a display name for one category. Because toString returns name, a picker can
 * list these objects directly while code keeps the id for the request.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.dao;

import java.io.Serializable;

/**
 * 投诉类别。
 */
public class WorkOrderTslbListBean implements Serializable {
    private String id;
    private String name;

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

    /**
     * 选择器显示的文字。
     */
    @Override
    public String toString() {
        return name;
    }
}
