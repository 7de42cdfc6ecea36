package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for PictureSelector 2.x's selection options: the system picker is asked for images,
 * several when more than one may be picked.
 */
public class PictureSelectionModel {

    static final String EXTRA_COMPRESS = "com.luck.picture.lib.compress";
    private final Activity activity;
    private int maxSelectNum = 9;
    private boolean compress;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * This option, isCamera and previewImage are ignored, unlike PictureSelector's grid, camera
     * tile and preview.
     */
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The count isn't capped; maxSelectNum only allows multiple.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        intent.putExtra(EXTRA_COMPRESS, compress);
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }
}
