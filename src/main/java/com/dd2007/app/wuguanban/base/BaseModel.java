/*
 * Models extend this and start every request from postFormBuilder, so each request carries the
 * cancellation tag and the login fields.
 */
package com.dd2007.app.wuguanban.base;

import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * Base of the models. postFormBuilder gives a form POST tagged with the screen's name
 * (the tag BaseActivity/BaseFragment cancel by in onDestroy) and carrying the logged-in user's
 * token and userId. The caller sets the url and its own parameters.
 */
public class BaseModel {

    private final String tag;

    public BaseModel(String tag) {
        this.tag = tag;
    }

    /**
     * Builds a new builder on each call. token and userId are read from BaseApplication at that
     * moment, so a new login shows up in the next request.
     */
    protected PostFormBuilder postFormBuilder() {
        return new PostFormBuilder()
                .tag(tag)
                .addParams("token", BaseApplication.getToken())
                .addParams("userId", BaseApplication.getUserId());
    }
}
