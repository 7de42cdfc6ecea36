package com.dd2007.app.wuguanban.MVP.activity.work.patrolAction.patrolInfo;

import com.dd2007.app.wuguanban.base.BaseView;

/**
 * View and Model add nothing beyond their base types.
 */
public class PatrolInfoContract {

    public interface View extends BaseView {


    }

    public interface Model {


    }
}
