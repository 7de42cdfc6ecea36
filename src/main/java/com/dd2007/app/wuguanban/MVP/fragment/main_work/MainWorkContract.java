/*
 * Declares the model and view sides of the main work screen. Each Model method starts one request
 * and reports through a BasePresenter<View>.ResponseCallback. MainWorkModel implements these
 * methods, and MainWorkPresenter turns each reply into one or more View calls.
 */
package com.dd2007.app.wuguanban.MVP.fragment.main_work;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;
import com.dd2007.app.wuguanban.okhttp3.entity.response.CommonFunctionListBean;
import com.dd2007.app.wuguanban.okhttp3.entity.response.GetModuleResponse;
import com.dd2007.app.wuguanban.okhttp3.entity.response.GetWorkNumResponse;

import java.util.List;

/**
 * 主界面相关的契约接口和中转站
 */

public class MainWorkContract {
    /**
     * M层，处理业务逻辑
     */
    public interface Model {
        /**
         * The callback type is an inner class of the presenter, so the result handling for each
         * request stays in the presenter that started it.
         */
        void loadCommonFunctions(BasePresenter<View>.ResponseCallback callback);

        void loadSlidePictures(BasePresenter<View>.ResponseCallback callback);

        void loadUnreadMessageCount(BasePresenter<View>.ResponseCallback callback);

        void loadWorkNumbers(BasePresenter<View>.ResponseCallback callback);

        /**
         * 任务
         *
         * @param callback
         */
        void loadUnreadTaskCount(BasePresenter<View>.ResponseCallback callback);

        /**
         * 查询模块
         *
         * @param callback
         */
        void loadModules(BasePresenter<View>.ResponseCallback callback);
    }

    /**
     * V层,处理ui显示
     */
    public interface View extends BaseView {
        void showHint(String hint);

        void showCommonFunctions(List<CommonFunctionListBean.DataBean> functionListBeans);

        void showSlidePictures(List<CommonFunctionListBean.DataBean> slidePictures);

        /**
         * 更新未处理任务数量
         * @param msg
         */
        void showUnreadTaskCount(String msg);

        void showModules(List<GetModuleResponse.DataBean> modules);

        /**
         * MainWorkPresenter passes an empty string here when the count can't be shown, such as
         * after a failed request.
         */
        void showUnreadMessageCount(String msg);

        /**
         * The presenter calls this when a module request fails with any error other than a
         * timeout, a refused connection or an unknown host.
         */
        void showModulesError();

        void showWorkNumbers(List<GetWorkNumResponse.DataBean> workNumbers);
    }
}
