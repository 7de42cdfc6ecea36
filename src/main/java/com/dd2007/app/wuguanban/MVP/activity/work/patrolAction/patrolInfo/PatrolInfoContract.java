package com.dd2007.app.wuguanban.MVP.activity.work.patrolAction.patrolInfo;

import com.dd2007.app.wuguanban.base.BaseView;

/**
 * View2 and Model add nothing beyond their base types.
 */
public class PatrolInfoContract {

    public interface View2 extends BaseView {


    }

    public interface Model {


    }
}
