/*
 * Posts the feedback as one form field, content, to the suggestion URL. The answer goes to the
 * callback unparsed, and the constructor's tag is handed to BaseModel.
 */
package com.dd2007.app.wuguanban.MVP.activity.mine.suggestion;

import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;

public class SuggestionModel extends BaseModel implements SuggestionContract.Model {

    public SuggestionModel(String tag) {
        super(tag);
    }

    @Override
    public void submitSuggestion(String content, BasePresenter<SuggestionContract.View>.ResponseCallback callback) {
        postFormBuilder()
                .url(ApiUrls.getSuggestionUrl())
                .addParams("content", content)
                .build()
                .execute(callback);
    }
}
