/*
 * Model for the patrol detail screen; it only passes its tag to BaseModel.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.patrolAction.patrolInfo;

import com.dd2007.app.wuguanban.base.BaseModel;

public class PatrolInfoModelImpl extends BaseModel implements PatrolInfoContract.Model {
    public PatrolInfoModelImpl(String tag) {
        super(tag);
    }
}
