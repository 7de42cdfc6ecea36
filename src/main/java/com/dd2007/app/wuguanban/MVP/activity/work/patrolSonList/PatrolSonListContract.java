/*
 * Declares the one callback the patrol point presenter uses to show a task's points; it is called
 * after each load and after each saved result.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.patrolSonList;

import com.dd2007.app.wuguanban.base.BaseView;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolSonTaskBean;

import java.util.List;

public class PatrolSonListContract {

    /**
     * View side of the patrol point screen, implemented by PatrolSonListActivity.
     */
    public interface View extends BaseView {
        /**
         * 展示巡逻点列表
         */
        void setSonTaskList(List<PatrolSonTaskBean> sonTaskBeans);
    }
}
