/*
 * Sends the user query for a mobile number as a form post to the gateway and hands the raw
 * response to the presenter's callback.
 */
package com.dd2007.app.wuguanban.MVP.activity.selectWY;

import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;

public class SelectWYModel extends BaseModel implements SelectWYContract.Model {


    public SelectWYModel(String Tag) {
        super(Tag);
    }

    @Override
    public void loadUsers(String mobile, BasePresenter<SelectWYContract.View>.ResponseCallback callback) {
        // The url is built from ApiUrls.getGatewayUrl() on every call, so a gateway change takes
        // effect on the next query; the biaoshi value is always sent unchanged.
        postFormBuilder()
                .url(ApiUrls.getGatewayUrl() + "auth/anon/egs/user/queryEgsUser")
                .addParams("mobile", mobile)
                .addParams("biaoshi", "2018")
                .build()
                .execute(callback);

    }


}
