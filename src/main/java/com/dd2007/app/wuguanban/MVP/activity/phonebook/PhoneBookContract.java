/*
 * Interfaces for the contact list: the model requests the list and answers through the presenter's
 * callback, and the view only receives the parsed list of persons.
 */
package com.dd2007.app.wuguanban.MVP.activity.phonebook;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;
import com.dd2007.app.wuguanban.okhttp3.entity.response.PhoneBookBean;

import java.util.List;

public class PhoneBookContract {

    public interface View extends BaseView {

        void showPersonList(List<PhoneBookBean.PersonListBean> personList);
    }

    public interface Model {

        void loadPhoneBook(BasePresenter<View>.ResponseCallback callback);
    }
}
