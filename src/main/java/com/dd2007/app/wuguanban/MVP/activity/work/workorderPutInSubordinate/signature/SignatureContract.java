package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.signature;

import com.dd2007.app.wuguanban.base.BaseView;

/**
 * Groups the empty view and model interfaces that link the signature screen's presenter to its
 * activity and model.
 */
public class SignatureContract {
    public interface SignatureViewContract extends BaseView {

    }

    public interface SignatureModelContract {

    }
}
