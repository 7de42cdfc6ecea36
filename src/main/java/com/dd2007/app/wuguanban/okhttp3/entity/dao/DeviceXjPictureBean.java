/*
 * Wraps one picture file path, so task beans can hold their pictures in selectList.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.dao;

import java.io.Serializable;

/**
 * 本地选择/拍摄的一张图片（文件路径），随任务一起保存、上传。
 */
public class DeviceXjPictureBean implements Serializable {
    private String path;

    /**
     * Leaves path null until setPath is called.
     */
    public DeviceXjPictureBean() {
    }

    public DeviceXjPictureBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
