package com.dd2007.app.wuguanban.base;

import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * Base of the models. Every builder below is the same form POST: tagged with the screen's name
 * (the tag BaseActivity/BaseFragment cancel by in onDestroy) and carrying the logged-in user's
 * token and userId. The caller sets the url and its own parameters.
 */
public class BaseModel {

    private final String tag;

    public BaseModel(String tag) {
        this.tag = tag;
    }

    protected PostFormBuilder postFormBuilder() {
        return new PostFormBuilder()
                .tag(tag)
                .addParams("token", BaseApplication.getToken())
                .addParams("userId", BaseApplication.getUserId());
    }

    protected PostFormBuilder postBuilder() {
        return postFormBuilder();
    }

    protected PostFormBuilder post() {
        return postFormBuilder();
    }

    protected PostFormBuilder getPostBuilder() {
        return postFormBuilder();
    }

    protected PostFormBuilder requestBuilder() {
        return postFormBuilder();
    }

    protected PostFormBuilder getRequestBuilder() {
        return postFormBuilder();
    }

    protected PostFormBuilder createRequestBuilder() {
        return postFormBuilder();
    }

    protected PostFormBuilder builder() {
        return postFormBuilder();
    }

    protected PostFormBuilder getBuilder() {
        return postFormBuilder();
    }
}
