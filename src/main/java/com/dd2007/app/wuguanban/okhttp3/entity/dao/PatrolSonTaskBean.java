/*
 * Holds one patrol point. Server fields run from id to gqRemark, local results run from patrolTime
 * to selectList, and taskState marks a local result awaiting upload. A refresh builds fresh beans
 * from the server and copies the stored local result into them through setUpdataData. stateX,
 * placeRequire, leaderName, the work order fields and filePaths have no setters, so they keep
 * whatever the bean was built or parsed with.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.dao;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 巡查子任务（一个巡查点）。stateX 是服务器上的状态（0 = 未巡查，其余为关联工单状态），
 * taskState 为 1 表示已在本地巡查、等待上传。patrolResult：1 正常，2 异常，3 已过期，4 临时关闭。
 */
public class PatrolSonTaskBean implements Serializable {
    private String id;
    private int stateX;
    private int taskState;
    private String placeName;
    private String placeNo;
    private String placeRequire;
    private String leaderName;
    private String workOderNo;
    private String workOderId;
    private String filePaths;
    private String gqRemark;
    // 本地填写的数据
    private String patrolTime;
    /**
     * Stays 0, which is none of the four results, until a result is set.
     */
    private int patrolResult;
    private String abnormalRemark;
    private ArrayList<DeviceXjPictureBean> selectList = new ArrayList<>();

    /**
     * 把本地已巡查的数据（stored）带到刚从服务器取到的这条子任务上。
     */
    public void setUpdataData(PatrolSonTaskBean stored) {
        // gqRemark and every server field are left out. The fresh bean keeps the server's values
        // for them, even if the stored copy's gqRemark was changed.
        this.taskState = stored.taskState;
        this.patrolTime = stored.patrolTime;
        this.patrolResult = stored.patrolResult;
        this.abnormalRemark = stored.abnormalRemark;
        // The picture list is shared with stored, not copied.
        this.selectList = stored.selectList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStateX() {
        return stateX;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceNo() {
        return placeNo;
    }

    public void setPlaceNo(String placeNo) {
        this.placeNo = placeNo;
    }

    public String getPlaceRequire() {
        return placeRequire;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public String getWorkOderNo() {
        return workOderNo;
    }

    public String getWorkOderId() {
        return workOderId;
    }

    public String getFilePaths() {
        return filePaths;
    }

    public String getGqRemark() {
        return gqRemark;
    }

    /**
     * The only server field with a setter; setUpdataData does not carry it over.
     */
    public void setGqRemark(String gqRemark) {
        this.gqRemark = gqRemark;
    }

    public String getPatrolTime() {
        return patrolTime;
    }

    public void setPatrolTime(String patrolTime) {
        this.patrolTime = patrolTime;
    }

    public int getPatrolResult() {
        return patrolResult;
    }

    public void setPatrolResult(int patrolResult) {
        this.patrolResult = patrolResult;
    }

    public String getAbnormalRemark() {
        return abnormalRemark;
    }

    public void setAbnormalRemark(String abnormalRemark) {
        this.abnormalRemark = abnormalRemark;
    }

    public ArrayList<DeviceXjPictureBean> getSelectList() {
        return selectList;
    }

    public void setSelectList(ArrayList<DeviceXjPictureBean> selectList) {
        this.selectList = selectList;
    }
}
