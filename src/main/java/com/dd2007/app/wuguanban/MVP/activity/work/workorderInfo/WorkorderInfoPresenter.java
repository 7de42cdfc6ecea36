/*
 * Drives the work order detail screen's actions. Each public method hands a request to
 * WorkorderInfoModel with a callback that parses the JSON reply and updates the view if one is
 * still attached. 跟进, 退单, 取消 and 挂单 share ActionCallback, which shows the server's message and
 * passes the action's label back to refreshOrder. updateOrderState stands apart: it rewrites the
 * stored order's state through DbHelper and sends nothing.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderInfo;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.response.GdTypeSelectResponse;
import com.dd2007.app.wuguanban.tools.DbHelper;

public class WorkorderInfoPresenter extends BasePresenter<WorkorderInfoContract.View> {

    private WorkorderInfoContract.Model model;

    public WorkorderInfoPresenter(String TAG) {
        this.model = new WorkorderInfoModel(TAG);
    }

    /**
     * 催办: the server's answer is shown in a dialog.
     */
    public void cuiBan(String id) {
        // Only onSuccess is overridden, here and in the other callbacks of this class, so
        // transport failures get ResponseCallback's default handling.
        model.urgeOrder(id, new ResponseCallback() {
            @Override
            public void onSuccess(String response, int id) {
                JsonUtils result = JsonUtils.parseToT(response, JsonUtils.class);
                // A reply that does not parse gives null and is dropped. So is any reply that
                // arrives after the view has been detached.
                if (result == null || getView() == null) {
                    return;
                }
                // isState only picks how the dialog presents the message; a refusal is passed on
                // as well, not filtered here.
                getView().showkfCuiBanAdd(result.getMsg(), result.isState());
            }
        });
    }

    /**
     * 跟进, 退单 or 取消 (remark names the action) with the text entered as the server's remark.
     */
    public void submitOrderAction(String remark, String id, String content) {
        String url;
        // Only the three Chinese labels are accepted. Any other remark, 挂单 included, returns
        // without a request, so 挂单 must go through hangOrder.
        switch (remark) {
            case "跟进":
                url = ApiUrls.getFollowOrderUrl();
                break;
            case "退单":
                url = ApiUrls.getReturnOrderUrl();
                break;
            case "取消":
                url = ApiUrls.getCancelOrderUrl();
                break;
            default:
                return;
        }
        // The label, not the URL, travels to ActionCallback, so refreshOrder receives, for
        // example, "退单".
        model.orderAction(url, id, content, new ActionCallback(remark));
    }

    /**
     * 挂单: content is the hang type chosen (or typed) in the dialog.
     */
    public void hangOrder(String remark, String id, String content) {
        // remark is passed on unchecked as the refresh label, so the caller decides what
        // refreshOrder receives.
        model.orderAction(ApiUrls.getHangOrderUrl(), id, content, new ActionCallback(remark));
    }

    /**
     * The hang types for the 挂单 dialog.
     */
    public void loadGdTypes() {
        model.loadGdTypes(new ResponseCallback() {
            @Override
            public void onSuccess(String response, int id) {
                GdTypeSelectResponse result = JsonUtils.parseToT(response, GdTypeSelectResponse.class);
                if (result == null || getView() == null) {
                    return;
                }
                // On a refusal the hang dialog is not opened; the server's msg is shown instead.
                if (result.isState()) {
                    getView().showGdDialog(result.getData());
                } else {
                    getView().showMsg(result.getMsg());
                }
            }
        });
    }

    /**
     * 确认到场 at time; filePath is the arrival photo ("" when none is required). The screen has
     * already marked the arrival, so only a refusal is shown.
     */
    public void confirmArrive(String id, String filePath, String time) {
        model.confirmArrive(id, filePath, time, new ResponseCallback() {
            @Override
            public void onSuccess(String response, int id) {
                JsonUtils result = JsonUtils.parseToT(response, JsonUtils.class);
                if (result == null || getView() == null) {
                    return;
                }
                if (!result.isState()) {
                    getView().showMsg(result.getMsg());
                }
            }
        });
    }

    /**
     * Stores the state the server now holds for the order: genjin 2 (待办结), tuidan 1, quxiao 9,
     * guadan 3 (挂单中) (the states followOrder/returnOrder/cancelOrder/hangOrder set). An order not stored, or
     * another keyword, is left alone.
     */
    public void updateOrderState(String id, String state) {
        int orderState;
        // The keywords are pinyin, unlike the Chinese action labels. For example, "guadan" stores
        // 3, while "挂单" hits default and changes nothing.
        switch (state) {
            case "genjin":
                orderState = 2;
                break;
            case "tuidan":
                orderState = 1;
                break;
            case "quxiao":
                orderState = 9;
                break;
            case "guadan":
                orderState = 3;
                break;
            default:
                return;
        }
        // The lookup runs only after the keyword check, so an unknown keyword costs no database
        // access.
        WorkOrderTaskBean bean = DbHelper.getInstance().queryById(id, WorkOrderTaskBean.class);
        if (bean == null) {
            return;
        }
        bean.setOrderState(orderState);
        DbHelper.saveWorkOrder(bean);
    }

    /**
     * The answer to 跟进/退单/取消/挂单: on success the server's message is shown and the screen
     * refreshes the order; otherwise only the message is shown.
     */
    private class ActionCallback extends ResponseCallback {
        /**
         * The label the request was made with, handed back to refreshOrder on success.
         */
        private final String action;

        ActionCallback(String action) {
            this.action = action;
        }

        @Override
        public void onSuccess(String response, int id) {
            JsonUtils result = JsonUtils.parseToT(response, JsonUtils.class);
            if (result == null || getView() == null) {
                return;
            }
            // The message is shown in both outcomes and before the refresh, so a refused action
            // still tells the user why.
            getView().showMsg(result.getMsg());
            if (result.isState()) {
                getView().refreshOrder(action);
            }
        }
    }
}
