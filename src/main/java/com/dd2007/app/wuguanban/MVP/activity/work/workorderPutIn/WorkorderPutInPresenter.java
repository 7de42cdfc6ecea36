/*
 * Submits the finished order and requests the payment QR code, turning each reply into view calls.
 * A submit ends in one of three ways: the server accepts it, the server refuses it, or a
 * connection-level failure saves the bean locally for WorkorderTaskPutInService to send later. The
 * bean passed in is the very object that gets deleted or saved.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutIn;

import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.response.DataStringBean;
import com.dd2007.app.wuguanban.tools.DbHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

public class WorkorderPutInPresenter extends BasePresenter<WorkorderPutInContract.WorkorderPutInView> {

    private WorkorderPutInContract.WorkorderPutInModel model;

    public WorkorderPutInPresenter(String className) {
        // 提交和收款码请求期间显示进度框
        super(true);
        model = new WorkorderPutInModelImpl(className);
    }

    /**
     * Accepted: the stored copy is deleted, the view sends its event and closes. Rejected: the
     * server's msg is shown and the form stays open. No network: the order is stored with
     * taskState 1 for WorkorderTaskPutInService and the form closes.
     */
    public void submitWorkOrder(final WorkOrderTaskBean bean) {
        model.submitWorkOrder(bean, new ResponseCallback() {
            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                JsonUtils result = JsonUtils.parseToT(response, JsonUtils.class);
                if (result == null) {
                    // A reply that cannot be parsed counts as a failure and leaves the form open.
                    getView().showMsg("提交失败");
                    return;
                }
                if (result.isState()) {
                    // Deleting removes any copy stored by an earlier offline attempt, so the
                    // service will not send the order again.
                    DbHelper.delete(bean);
                    getView().showMsg(result.getMsg());
                    getView().sendEvent();
                    getView().back();
                } else {
                    getView().showMsg(result.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Only these three exception types count as offline; any other exception leaves
                // the order unsaved and the form open.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    // 离线：保存为待上传，由服务在联网后提交
                    bean.setTaskState(1);
                    // Saved before the service is started, so the order is already stored when the
                    // service runs.
                    DbHelper.saveWorkOrder(bean);
                    BaseApplication.getInstance().startWorkOrderTaskPutInService();
                    getView().showMsg("网络异常，工单已保存，联网后自动提交");
                    getView().back();
                }
            }
        });
    }

    /**
     * The row's value (the repair money) is the amount.
     */
    public void requestPayQrCode(String orderId, WorkOrderTaskBean.ToBanjieBean bean) {
        // The row's text goes unchanged as the amount.
        model.requestPayQrCode(orderId, bean.getFmfliedmoren(), new ResponseCallback() {
            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                DataStringBean result = JsonUtils.parseToT(response, DataStringBean.class);
                // An unparsable reply is dropped without a message, unlike a failed submit.
                if (result == null) {
                    return;
                }
                if (result.isState()) {
                    getView().showPayEWM(result.getData());
                } else {
                    getView().showMsg(result.getMsg());
                }
            }
        });
    }
}
