/*
 * Stand-in for okhttputils (com.zhy:okhttputils): a callback whose result is the response body as
 * text. Callers override either onResponse(Object, int) or onResponse(String, int); the first hands
 * the text on to the second.
 */
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<Object> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }

    @Override
    public void onResponse(Object response, int id) {
        onResponse((String) response, id);
    }

    public void onResponse(String response, int id) {
    }
}
