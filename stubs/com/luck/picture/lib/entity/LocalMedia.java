package com.luck.picture.lib.entity;

import java.io.Serializable;

/** Stand-in for PictureSelector 2.x's LocalMedia: one picked picture and its compressed copy. */
public class LocalMedia implements Serializable {

    private String path;
    private String compressPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
