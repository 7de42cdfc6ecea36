/*
 * Stand-in for okhttputils (com.zhy:okhttputils): the callback a RequestCall reports to.
 * parseNetworkResponse runs on okhttp3's thread; every other method on the Android main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * No upload or download progress is reported here. okhttputils also calls inProgress.
 */
public abstract class Callback<T> {

    /**
     * Before the request is sent.
     */
    public void onBefore(Request request, int id) {
    }

    /**
     * After onResponse or onError.
     */
    public void onAfter(int id) {
    }

    /**
     * Turns a 2xx response into the result handed to onResponse. An exception thrown here goes to
     * onError.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /**
     * call is null when the request could not be built (unusable address).
     */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
