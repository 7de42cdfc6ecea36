/*
 * Builds its model from the given class name. No method here uses that model.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.owe_the_check;

import com.dd2007.app.wuguanban.base.BasePresenter;

public class OweTheCheckPresenter extends BasePresenter<OweTheCheckContract.ViewContract> {
    private OweTheCheckContract.ModelContract model;

    public OweTheCheckPresenter(String classname) {
        model = new OweTheCheckModel(classname);
    }
}
