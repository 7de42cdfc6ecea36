/*
 * Declares the home screen's split between Model and View. The Model starts the report, upload and
 * dynamic-type requests, and each one reports back through a presenter-bound ResponseCallback. The
 * View receives the parsed results.
 */
package com.dd2007.app.wuguanban.MVP.fragment.main_home;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;
import com.dd2007.app.wuguanban.okhttp3.entity.response.DynamicTypeBean;
import com.dd2007.app.wuguanban.okhttp3.entity.response.MainReportDataBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Description: 首页模块 和 动态类型模块 以及 照片或视频上传
 */
public class MainHomeContract {
    public interface Model {

        //加载数据
        void loadMainReport(BasePresenter<View>.ResponseCallback callback);

        //添加图片
        void uploadImages(List<LocalMedia> mSelectLocalMediaList, BasePresenter<View>.ResponseCallback callback);

        //加载动态类型
        void loadDynamicTypes(BasePresenter<View>.ResponseCallback callback);
    }

    public interface View extends BaseView {

        void showMainReport(List<MainReportDataBean.DataBean> data);

        /**
         * Receives report data restored from the local cache after a network failure, as distinct
         * from showMainReport, which gets fresh data.
         */
        void showCachedReport(List<MainReportDataBean.DataBean> data);
        /**
         * Description: 图片添加后，把返回的图片路径 传值
         */
        void showTypeNames(String typeNames);

        /**
         * Description: 获取动态类型
         */
        void showDynamicTypes(List<DynamicTypeBean.DataBean> data);

        /**
         * Called when the dynamic-type reply cannot be parsed.
         */
        void showDynamicTypesError();
    }

}
