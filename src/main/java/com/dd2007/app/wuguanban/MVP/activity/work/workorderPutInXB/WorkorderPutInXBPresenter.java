package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInXB;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.WorkOrderSaveEvent;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

/**
 * Forwards an XB save to the model and handles its reply. A successful save posts a
 * WorkOrderSaveEvent and closes the view; a rejected save shows the server's message.
 */
public  class WorkorderPutInXBPresenter extends BasePresenter<WorkorderPutInXBContract.WorkorderPutInXBViewContract> {
    private WorkorderPutInXBContract.WorkorderPutInXBModelContract model;

    public WorkorderPutInXBPresenter(String ClassName) {
        model = new WorkorderPutInXBModel(ClassName);
    }

    public void saveXb(String id, String xBExplain, String xBTime) {
        model.saveXb(id, xBExplain, xBTime, new ResponseCallback(){
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onSuccess(String json, int id) {
                super.onSuccess(json, id);
                // If the body cannot be parsed into JsonUtils, nothing more happens: no event is
                // posted, no message is shown, and the screen stays open.
                JsonUtils result = JsonUtils.parseToT(json, JsonUtils.class);
                if (result == null) return;
                if (result.isState()) {
                    // The EventBus event tells other subscribers that the work order changed, and
                    // back() then leaves the screen.
                    EventBus.getDefault().post(new WorkOrderSaveEvent());
                    getView().back();
                } else {
                    getView().showMsg(result.getMsg());
                }
            }
        });
    }
}
