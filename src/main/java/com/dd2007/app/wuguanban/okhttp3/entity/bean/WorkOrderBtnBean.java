/*
 * Button label whose enabled flag can be changed after construction, while the name stays fixed.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.bean;

import java.io.Serializable;

/**
 * 工单详情底部按钮：按钮名称和是否可用。
 */
public class WorkOrderBtnBean implements Serializable {
    private String name;
    private boolean checked;

    public WorkOrderBtnBean(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The only mutator; it lets one bean be reused as a button's state changes.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
