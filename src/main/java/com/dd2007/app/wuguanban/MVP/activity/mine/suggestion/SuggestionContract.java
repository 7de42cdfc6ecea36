/*
 * Interfaces for the feedback screen: the view needs only BaseView's methods, and the model posts
 * the text and reports through the presenter's callback.
 */
package com.dd2007.app.wuguanban.MVP.activity.mine.suggestion;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;

public class SuggestionContract {

    public interface View extends BaseView {

    }

    public interface Model {

        void submitSuggestion(String content, BasePresenter<View>.ResponseCallback callback);
    }
}
