package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.signature;

import com.dd2007.app.wuguanban.base.BasePresenter;

/**
 * Presenter for the signature screen; it builds a SignatureModel from the given class name but
 * makes no calls on it.
 */
public class SignaturePresenter extends BasePresenter<SignatureContract.SignatureViewContract> {
    private SignatureContract.SignatureModelContract model;

    public SignaturePresenter(String ClassName) {
        model = new SignatureModel(ClassName);
    }

}
