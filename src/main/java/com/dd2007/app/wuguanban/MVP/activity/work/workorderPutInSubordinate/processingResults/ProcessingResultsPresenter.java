/*
 * Submits a phrase through ProcessingResultsModelImpl and turns the JSON reply into a view call:
 * appAddCyy on success, otherwise showMsg with the server's message.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.processingResults;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;

import okhttp3.Request;

public class ProcessingResultsPresenter extends BasePresenter<ProcessingResultsContract.ProcessingResultsView> {

    private ProcessingResultsContract.ProcessingResultsModel model;

    public ProcessingResultsPresenter(String className) {
        model = new ProcessingResultsModelImpl(className);
    }

    /**
     * cyy is final because the anonymous callback reads it when the reply arrives.
     */
    public void addCyy(String orderType, final String cyy) {
        model.submitCyy(orderType, cyy, new ResponseCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                JsonUtils resultBean = JsonUtils.parseToT(response, JsonUtils.class);
                // A null parse result ends here and shows no message.
                if (resultBean == null) {
                    return;
                }
                // The state flag decides the outcome: true adds the phrase locally, false shows
                // the reply's msg and leaves the list unchanged.
                if (resultBean.isState()) {
                    getView().appAddCyy(cyy);
                } else {
                    getView().showMsg(resultBean.getMsg());
                }
            }
        });
    }
}
