/*
 * Declares the edit-profile contract. View adds nothing to BaseView, and Model sends nickname, sex
 * and mobile, reporting through a presenter's ResponseCallback.
 */
package com.dd2007.app.wuguanban.MVP.activity.mine.EditUser;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;

public class EditUserContract {

    public interface View extends BaseView {

    }

    public interface Model {

        void editUser(String nickname, String sex, String mobile, BasePresenter<View>.ResponseCallback callback);
    }
}
