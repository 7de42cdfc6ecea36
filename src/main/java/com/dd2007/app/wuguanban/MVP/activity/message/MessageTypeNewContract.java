/*
 * Declares the two halves of the message-type screen. View is implemented by
 * MessageTypeNewActivity to receive the type list. Model is implemented by MessageTypeNewModel to
 * fetch that list, reporting through a presenter's ResponseCallback.
 */
package com.dd2007.app.wuguanban.MVP.activity.message;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;
import com.dd2007.app.wuguanban.okhttp3.entity.response.DynamicTypeBean;

import java.util.List;

public class MessageTypeNewContract {

    public interface View extends BaseView {

        /**
         * 动态类型(不含通知公告); 请求失败时为空列表, 只显示通知公告。
         */
        void showDynamicTypes(List<DynamicTypeBean.DataBean> typeList);
    }

    public interface Model {

        /**
         * ResponseCallback is an inner class of BasePresenter, so every callback belongs to one
         * presenter instance.
         */
        void loadDynamicTypes(BasePresenter<View>.ResponseCallback callback);
    }
}
