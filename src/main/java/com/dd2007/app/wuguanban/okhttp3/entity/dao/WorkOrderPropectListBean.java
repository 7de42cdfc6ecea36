/*
 * Holds one node of the WorkOrderPropectListBean tree. The id and pid fields link a child to its
 * parent, and name is the label. The select and pList fields carry screen state beside the server
 * data.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.dao;

import java.io.Serializable;
import java.util.List;

/**
 * 报修项目（树形，pid 为 "1" 的是根）。select 和 pList 只在选择界面里使用：
 * pList 是挂上去的子项目，叶子节点保持 null。选中后作为事件发出。
 */
public class WorkOrderPropectListBean implements Serializable {
    private String id;
    private String pid;
    private String name;
    private boolean select;
    private List<WorkOrderPropectListBean> pList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * pid has only a getter, so it is fixed when the object is deserialized and is never
     * reassigned in this class.
     */
    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<WorkOrderPropectListBean> getpList() {
        return pList;
    }

    public void setpList(List<WorkOrderPropectListBean> pList) {
        this.pList = pList;
    }
}
