/*
 * Posts one form request for the task list and hands the response to the presenter's callback.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderList;

import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;

/**
 * 项目名称：物管版<br>
 *
 */
public class WorkorderListModel extends BaseModel implements WorkorderListContract.Model {


    public WorkorderListModel(String className) {
        super(className);
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData(BasePresenter<WorkorderListContract.View>.ResponseCallback responseCallback) {
        // gsState "2,3" asks for the two order states that the list's state filter knows.
        postFormBuilder().url(ApiUrls.getWorkorderTaskListUrl()).addParams("gsState", "2,3").addParams("gdtime", "0").build().execute(responseCallback);
    }
}
