/*
 * Sends a sub-task's gqRemark to the server as a form POST and passes the raw reply to the
 * presenter's callback.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.patrolAction.patrolOvertime;

import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolSonTaskBean;

public class PatrolOvertimeModelImpl extends BaseModel implements PatrolOvertimeContract.Model {
    public PatrolOvertimeModelImpl(String tag) {
        super(tag);
    }

    @Override
    public void submitOvertime(PatrolSonTaskBean bean, BasePresenter<PatrolOvertimeContract.View>.ResponseCallback callback) {
        // Only id and gqRemark come from the bean; network and state are fixed values sent with
        // every submission.
        postFormBuilder()
                .url(ApiUrls.getPatrolOvertimeUrl())
                .addParams("id", bean.getId())
                .addParams("network", "have")
                .addParams("gqRemark", bean.getGqRemark())
                .addParams("state", "2")
                .build()
                .execute(callback);
    }
}
