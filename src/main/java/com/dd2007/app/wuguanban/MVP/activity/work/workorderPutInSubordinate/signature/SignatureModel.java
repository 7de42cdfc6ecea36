package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.signature;

import com.dd2007.app.wuguanban.base.BaseModel;

/**
 * Model for the signature screen; it adds no requests and only passes the class name on to
 * BaseModel.
 */
public class SignatureModel extends BaseModel implements SignatureContract.SignatureModelContract {

    public SignatureModel(String ClassName) {
        super(ClassName);
    }
}
