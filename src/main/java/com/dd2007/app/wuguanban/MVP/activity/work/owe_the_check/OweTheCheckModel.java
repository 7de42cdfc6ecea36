/*
 * Passes the class name to BaseModel and adds no requests of its own.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.owe_the_check;

import com.dd2007.app.wuguanban.base.BaseModel;

public class OweTheCheckModel extends BaseModel implements OweTheCheckContract.ModelContract {
    public OweTheCheckModel(String classname) {
        super(classname);
    }
}
