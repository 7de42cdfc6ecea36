package com.dd2007.app.wuguanban.MVP.activity.work.owe_the_check;

import com.dd2007.app.wuguanban.base.BaseView;

/**
 * Both interfaces are empty; the view has only what BaseView provides.
 */
public class OweTheCheckContract {
    public interface ViewContract extends BaseView {
    }

    public interface ModelContract {
    }
}
