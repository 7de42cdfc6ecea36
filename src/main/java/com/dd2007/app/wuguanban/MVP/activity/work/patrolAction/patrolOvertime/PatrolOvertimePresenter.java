/*
 * Submits an overtime remark through the model and turns the JSON reply into view actions.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.patrolAction.patrolOvertime;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolSonTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.PatrolSaveEvent;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

public class PatrolOvertimePresenter extends BasePresenter<PatrolOvertimeContract.View> {

    private PatrolOvertimeContract.Model model;

    public PatrolOvertimePresenter(String TAG) {
        this.model = new PatrolOvertimeModelImpl(TAG);
    }

    public void submitOvertime(PatrolSonTaskBean bean) {
        model.submitOvertime(bean, new ResponseCallback() {
            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                // A null parse result ends the handler with no message, and the screen stays open.
                JsonUtils result = JsonUtils.parseToT(response, JsonUtils.class);
                if (result == null)
                    return;
                if (result.isState()) {
                    // On success the PatrolSaveEvent is posted before the screen closes, so
                    // EventBus subscribers learn of the save; on failure the server's msg is shown
                    // instead.
                    EventBus.getDefault().post(new PatrolSaveEvent());
                    getView().back();
                } else {
                    getView().showMsg(result.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors go only to the base handling; nothing here reports them on the view.
                super.onError(call, e, id);
            }
        });
    }
}
