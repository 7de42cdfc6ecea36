/*
 * Declares both sides of the work order detail screen's actions. Model sends 跟进/退单/取消/挂单, 催办, the
 * hang type list and the arrival confirmation as requests, and each one answers through a
 * BasePresenter<View>.ResponseCallback. View receives the parsed outcomes for the screen to show.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderInfo;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;
import com.dd2007.app.wuguanban.okhttp3.entity.response.GdTypeSelectResponse;

import java.util.List;

public class WorkorderInfoContract {

    public interface View extends BaseView {

        /**
         * The server's answer to 催办. isOK true shows it as a notice (确定 only).
         */
        void showkfCuiBanAdd(String message, boolean isOK);

        /**
         * type is the action the server accepted (跟进, 退单, 取消, 挂单).
         */
        void refreshOrder(String type);

        /**
         * The hang types for the 挂单 dialog.
         */
        void showGdDialog(List<GdTypeSelectResponse.DataBean> data);
    }

    public interface Model {

        /**
         * 跟进/退单/取消/挂单: url is the action's address, remark the text entered.
         */
        void orderAction(String url, String id, String remark, BasePresenter<View>.ResponseCallback callback);

        /**
         * Posts 催办 for order id; the parsed answer reaches showkfCuiBanAdd.
         */
        void urgeOrder(String id, BasePresenter<View>.ResponseCallback callback);

        /**
         * Requests the hang type list that later feeds showGdDialog.
         */
        void loadGdTypes(BasePresenter<View>.ResponseCallback callback);

        /**
         * filePath: the arrival photo, empty when none.
         */
        void confirmArrive(String id, String filePath, String time, BasePresenter<View>.ResponseCallback callback);
    }
}
