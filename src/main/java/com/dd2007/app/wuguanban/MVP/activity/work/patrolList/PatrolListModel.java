/*
 * Posts the patrol task list request as a form and hands the presenter's callback to execute.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.patrolList;

import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;

public class PatrolListModel extends BaseModel implements PatrolListContract.Model {
    public PatrolListModel(String ClassName) {
        super(ClassName);
    }

    @Override
    public void requestPatrolList(BasePresenter<PatrolListContract.View>.ResponseCallback callback) {
        // patrolType, Search and taskState are all sent empty; type and text filtering happen on
        // the stored copy in the activity.
        postFormBuilder()
                .url(ApiUrls.getPatrolTaskListUrl())
                .addParams("patrolType", "")
                .addParams("Search", "")
                .addParams("taskState", "")
                .build()
                .execute(callback);
    }
}
