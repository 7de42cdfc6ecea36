/*
 * Sets the overtime screen's contract: the view adds nothing to BaseView, and the model submits a
 * task through a callback owned by the presenter.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.patrolAction.patrolOvertime;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolSonTaskBean;

public class PatrolOvertimeContract {

    public interface View extends BaseView {


    }

    public interface Model {

        void submitOvertime(PatrolSonTaskBean patrolSonTask, BasePresenter<PatrolOvertimeContract.View>.ResponseCallback callback);

    }
}
