/*
 * Model for the repair project picker; it adds nothing to BaseModel beyond passing the class name
 * up.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.repairProjectId;

import com.dd2007.app.wuguanban.base.BaseModel;

public class RepairProjectIdModelImpl extends BaseModel implements RepairProjectIdContract.RepairProjectIdModel {
    public RepairProjectIdModelImpl(String className) {
        super(className);
    }
}
