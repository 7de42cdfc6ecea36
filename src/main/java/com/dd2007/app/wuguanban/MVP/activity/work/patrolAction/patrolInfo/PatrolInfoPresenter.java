/*
 * Presenter for the patrol detail screen; it builds its model with the given tag and adds no
 * calls.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.patrolAction.patrolInfo;

import com.dd2007.app.wuguanban.base.BasePresenter;

public class PatrolInfoPresenter extends BasePresenter<PatrolInfoContract.View> {

    private PatrolInfoContract.Model model;

    public PatrolInfoPresenter(String TAG) {
        this.model = new PatrolInfoModelImpl(TAG);
    }

}
