/*
 * Holds one inspection task. id through criterionCode come from the server, userId through
 * selectList are filled on the device, and taskState marks local work awaiting upload. A refresh
 * builds fresh beans and copies the stored local half into them with setUpdataData, so results
 * entered offline are kept.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.dao;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 设备巡检任务（服务器下发，存本地库）。taskState 为 1 表示已在本地填写、等待上传。
 */
public class DeviceXjBean implements Serializable {
    private String id;
    private String codeId;
    private String deviceName;
    private String spaceLocation;
    private String criterionCode;
    private int taskState;
    // 本地填写的数据
    private String userId;
    private String inspectionResult;
    private String inspectionsm;
    private String subtime;
    /**
     * Empty for a newly constructed bean, so pictures can be added without a null check.
     */
    private ArrayList<DeviceXjPictureBean> selectList = new ArrayList<>();

    /**
     * 把本地已填写的数据（stored）带到刚从服务器取到的这条任务上。
     */
    public void setUpdataData(DeviceXjBean stored) {
        // Server fields are left alone and only local ones come across. A renamed device therefore
        // shows its new name while keeping the stored result and pictures.
        this.taskState = stored.taskState;
        this.userId = stored.userId;
        this.inspectionResult = stored.inspectionResult;
        this.inspectionsm = stored.inspectionsm;
        this.subtime = stored.subtime;
        // Assignment, not a copy: the fresh bean and stored now share one picture list.
        this.selectList = stored.selectList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSpaceLocation() {
        return spaceLocation;
    }

    public void setSpaceLocation(String spaceLocation) {
        this.spaceLocation = spaceLocation;
    }

    public String getCriterionCode() {
        return criterionCode;
    }

    public void setCriterionCode(String criterionCode) {
        this.criterionCode = criterionCode;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInspectionResult() {
        return inspectionResult;
    }

    public void setInspectionResult(String inspectionResult) {
        this.inspectionResult = inspectionResult;
    }

    public String getInspectionsm() {
        return inspectionsm;
    }

    public void setInspectionsm(String inspectionsm) {
        this.inspectionsm = inspectionsm;
    }

    public String getSubtime() {
        return subtime;
    }

    public void setSubtime(String subtime) {
        this.subtime = subtime;
    }

    public ArrayList<DeviceXjPictureBean> getSelectList() {
        return selectList;
    }

    /**
     * Replaces the reference only; a bean that shared the list through an earlier setUpdataData
     * keeps the previous list.
     */
    public void setSelectList(ArrayList<DeviceXjPictureBean> selectList) {
        this.selectList = selectList;
    }
}
