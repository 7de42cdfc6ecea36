/*
 * Starts the home screen's three requests through a MainHomeModel, giving each one a new callback
 * bound to this presenter. It also holds the comma-joined upload result that UploadCallback builds
 * up.
 */
package com.dd2007.app.wuguanban.MVP.fragment.main_home;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Description: 首页模块 和 动态类型模块 以及 照片或视频上传
 */
public class MainHomePresenter extends BasePresenter<MainHomeContract.View> {
    private MainHomeContract.Model model;
    private int uploadIndex;
    private List<LocalMedia> mSelectLocalMediaList;
    /**
     * Package-private so that UploadCallback can append to it.
     */
    String typeNames;

    public MainHomePresenter(String classPath, boolean showProgress) {
        super(showProgress);
        model = new MainHomeModel(classPath);
    }

    //加载数据
    public void loadMainReport(){
        model.loadMainReport(new MainReportCallback(this));
    }

    /**
     * Description: 添加图片
     */
    public void uploadImages(List<LocalMedia> mSelectLocalMediaList) {
        this.mSelectLocalMediaList = mSelectLocalMediaList;
        // Reset before each upload because UploadCallback appends to the existing value. Without
        // the reset, paths from an earlier upload would come first in the new list.
        typeNames = "";
        uploadIndex = 0;
        model.uploadImages(mSelectLocalMediaList, new UploadCallback(this));
    }

    /**
     * Description: 获取动态类型
     */
    public void loadDynamicTypes(){
        model.loadDynamicTypes(new DynamicTypesCallback(this));
    }
}
