/*
 * Declares the model and view contracts for the repair project picker; neither adds methods to its
 * base.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.repairProjectId;

import com.dd2007.app.wuguanban.base.BaseView;

public class RepairProjectIdContract {
    public interface RepairProjectIdModel {

    }

    public interface RepairProjectIdView extends BaseView {
    }
}
