/*
 * Groups the patrol sub-tasks of one point under its id, number and name. Unlike the picture lists
 * of the task beans, sonTaskList has no initial value and is null until set or parsed. patrolType
 * has no setter.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.dao;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 巡查任务（一个巡查点位的任务，含子任务列表）。patrolType：1 定时，2 不定时。
 */
public class PatrolTaskBean implements Serializable {
    private String id;
    private String placeNo;
    private String placeName;
    private int patrolType;
    private ArrayList<PatrolSonTaskBean> sonTaskList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlaceNo() {
        return placeNo;
    }

    public void setPlaceNo(String placeNo) {
        this.placeNo = placeNo;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public int getPatrolType() {
        return patrolType;
    }

    public ArrayList<PatrolSonTaskBean> getSonTaskList() {
        return sonTaskList;
    }

    /**
     * Stores the given list itself, so later changes to that list show here.
     */
    public void setSonTaskList(ArrayList<PatrolSonTaskBean> sonTaskList) {
        this.sonTaskList = sonTaskList;
    }
}
