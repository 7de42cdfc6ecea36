/*
 * Defines the two sides that the patrol list presenter joins: a View that receives the task list
 * and filter choice, and a Model that requests the list and reports back through BasePresenter's
 * ResponseCallback.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.patrolList;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;
import com.dd2007.app.wuguanban.okhttp3.entity.bean.ScreenBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolTaskBean;

import java.util.List;

public class PatrolListContract {

    public interface View extends BaseView  {
        /**
         * 展示巡更点列表
         */
        void setPatrolList(List<PatrolTaskBean> patrolTaskBeans);

        /**
         * 筛选框
         */
        void setScreenBean(ScreenBean screenBean);
    }

    public interface Model {
        /**
         * 请求巡逻列表
         */
        void requestPatrolList(BasePresenter<View>.ResponseCallback callback);
    }
}
