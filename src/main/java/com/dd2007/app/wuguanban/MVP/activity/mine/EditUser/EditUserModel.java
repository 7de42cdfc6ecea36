/*
 * Sends the profile update as a form POST to ApiUrls.getEditUserUrl with nickname, sex and mobile
 * as parameters. The raw response goes to the presenter's callback. The tag is handed to
 * BaseModel.
 */
package com.dd2007.app.wuguanban.MVP.activity.mine.EditUser;

import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;

public class EditUserModel extends BaseModel implements EditUserContract.Model {

    public EditUserModel(String tag) {
        super(tag);
    }

    @Override
    public void editUser(String nickname, String sex, String mobile, BasePresenter<EditUserContract.View>.ResponseCallback callback) {
        // Values are sent exactly as given; sex is an empty string when no option was chosen in
        // EditUserActivity.
        postFormBuilder()
                .url(ApiUrls.getEditUserUrl())
                .addParams("nickname", nickname)
                .addParams("sex", sex)
                .addParams("mobile", mobile)
                .build()
                .execute(callback);
    }
}
