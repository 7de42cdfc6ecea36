package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInXB;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;

/**
 * Pairs an empty view interface with a model interface whose single call posts the XB explanation
 * and time for one work order.
 */
public class WorkorderPutInXBContract {
    public interface WorkorderPutInXBViewContract extends BaseView {

    }

    public interface WorkorderPutInXBModelContract {
        void saveXb(String id, String xiebanmsg, String xiebantime, BasePresenter<WorkorderPutInXBViewContract>.ResponseCallback callback);
    }
}
