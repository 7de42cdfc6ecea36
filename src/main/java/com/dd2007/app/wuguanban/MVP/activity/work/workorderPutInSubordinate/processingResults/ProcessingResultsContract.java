/*
 * Defines the model, which submits a new phrase for an order type through a presenter callback,
 * and the view, which is told to add the phrase once it is accepted.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.processingResults;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;

public class ProcessingResultsContract {
    public interface ProcessingResultsModel {

        void submitCyy(String orderType, String cyy, BasePresenter<ProcessingResultsView>.ResponseCallback callback);
    }

    public interface ProcessingResultsView extends BaseView {
        void appAddCyy(String cyy);
    }
}
