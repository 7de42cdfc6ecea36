/*
 * Sends the home screen's HTTP requests as form POSTs built from BaseModel's postFormBuilder, and
 * hands every reply to the caller's ResponseCallback. The report and dynamic-type requests carry
 * no form fields. The upload request attaches one file part per selected media item.
 */
package com.dd2007.app.wuguanban.MVP.fragment.main_home;

import android.text.TextUtils;

import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.List;

/**
 * Description: 首页模块 和 动态类型模块 以及 照片或视频上传
 */
public class MainHomeModel extends BaseModel implements MainHomeContract.Model {
    public MainHomeModel(String classPath) {
        super(classPath);
    }

    @Override
    public void loadMainReport(BasePresenter<MainHomeContract.View>.ResponseCallback callback) {
        postFormBuilder()
                .url(ApiUrls.getMainReportUrl())
                .build()
                .execute(callback);
    }

    @Override
    public void uploadImages(List<LocalMedia> mSelectLocalMediaList, BasePresenter<MainHomeContract.View>.ResponseCallback callback) {
        PostFormBuilder builder = postFormBuilder()
                .url(BaseApplication.getWyUrl() + "1_4/service/app/center/uploadImg.do");
        // An empty list still sends the request, just with no file parts.
        for (int i = 0; i < mSelectLocalMediaList.size(); i++) {
            LocalMedia media = mSelectLocalMediaList.get(i);
            String[] picPaths;
            String picPath;
            // The compressed file is uploaded when one exists; otherwise the original path is
            // used.
            if (TextUtils.isEmpty(media.getCompressPath())) {
                picPaths = media.getPath().split("/");
                picPath = media.getPath();
            } else {
                picPaths = media.getCompressPath().split("/");
                picPath = media.getCompressPath();
            }
            // Every file uses the part name files. The file name sent is the last path segment, so
            // /sdcard/DCIM/a.jpg goes as a.jpg, and a path with no slash is sent whole.
            builder.addFile("files", picPaths[picPaths.length - 1], new File(picPath));
        }
        builder.build().execute(callback);
    }

    @Override
    public void loadDynamicTypes(BasePresenter<MainHomeContract.View>.ResponseCallback callback) {
        postFormBuilder().url(ApiUrls.getDynamicTypeUrl()).build().execute(callback);
    }
}
