/*
 * Declares the MVP pair for the 工单办结 form. The model posts the finished order and asks for a
 * payment QR code. The view shows that code, or reacts when the server accepts the order.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutIn;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTaskBean;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 工单办结
 */
public class WorkorderPutInContract {

    /**
     * WorkorderPutInPresenter calls these only after the reply has parsed and its state has been
     * read.
     */
    public interface WorkorderPutInView extends BaseView {

        /**
         * Shows the payment QR code for the given content.
         */
        void showPayEWM(String content);

        /**
         * The server accepted the finished order.
         */
        void sendEvent();
    }

    /**
     * Both calls return at once; the results arrive on the callbacks.
     */
    public interface WorkorderPutInModel {

        /**
         * Posts the finished order: id, subtime, one parameter per form row (named by fmfliedname,
         * valued by fmfliedmoren) and the pictures plus the signature as "files". Takes a plain
         * StringCallback because WorkorderTaskPutInService sends stored orders through it too.
         */
        void submitWorkOrder(WorkOrderTaskBean bean, StringCallback callback);

        /**
         * Asks for the payment QR content of order id and the amount money.
         */
        void requestPayQrCode(String id, String money, BasePresenter<WorkorderPutInView>.ResponseCallback callback);
    }
}
