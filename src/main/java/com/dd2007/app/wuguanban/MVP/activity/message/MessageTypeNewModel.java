/*
 * Sends the dynamic-type request: a form POST without parameters to ApiUrls.getDynamicTypeUrl. The
 * raw response is passed to the presenter's callback for parsing. The tag is handed to BaseModel.
 */
package com.dd2007.app.wuguanban.MVP.activity.message;

import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;

public class MessageTypeNewModel extends BaseModel implements MessageTypeNewContract.Model {

    public MessageTypeNewModel(String tag) {
        super(tag);
    }

    @Override
    public void loadDynamicTypes(BasePresenter<MessageTypeNewContract.View>.ResponseCallback callback) {
        // No parameters are added; parsing and error handling are left to the callback.
        postFormBuilder()
                .url(ApiUrls.getDynamicTypeUrl())
                .build()
                .execute(callback);
    }
}
