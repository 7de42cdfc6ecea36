/*
 * Presenter for the repair project picker; it only holds a RepairProjectIdModelImpl built from the
 * class name and offers no methods of its own.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.repairProjectId;

import com.dd2007.app.wuguanban.base.BasePresenter;

public class RepairProjectIdPresenter extends BasePresenter<RepairProjectIdContract.RepairProjectIdView> {

    private RepairProjectIdContract.RepairProjectIdModel model;

    public RepairProjectIdPresenter(String className) {
        model = new RepairProjectIdModelImpl(className);
    }
}
