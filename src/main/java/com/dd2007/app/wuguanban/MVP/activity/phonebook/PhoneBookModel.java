/*
 * Requests the contact list by posting a form with no parameters to the phone book URL. The raw
 * answer goes to the presenter's callback, and the constructor's tag is handed to BaseModel.
 */
package com.dd2007.app.wuguanban.MVP.activity.phonebook;

import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;

public class PhoneBookModel extends BaseModel implements PhoneBookContract.Model {

    public PhoneBookModel(String tag) {
        super(tag);
    }

    @Override
    public void loadPhoneBook(BasePresenter<PhoneBookContract.View>.ResponseCallback callback) {
        postFormBuilder()
                .url(ApiUrls.getPhoneBookUrl())
                .build()
                .execute(callback);
    }
}
