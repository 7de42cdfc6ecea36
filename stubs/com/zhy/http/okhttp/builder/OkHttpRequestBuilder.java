/*
 * Stand-in for okhttputils (com.zhy:okhttputils): what the request builders share (address, tag,
 * form parameters). build() gives a RequestCall that sends the request through okhttp3.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    /**
     * In the order added; adding a name again replaces its value.
     */
    protected Map<String, String> params = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /**
     * The tag OkHttpUtils.cancelTag cancels the request by.
     */
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    /**
     * A null value leaves the parameter out.
     */
    public T addParams(String key, String val) {
        if (val != null) {
            params.put(key, val);
        }
        return (T) this;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    /**
     * The okhttp3 request. Throws IllegalArgumentException for an address okhttp3 cannot parse;
     * RequestCall hands that to the callback's onError.
     */
    public abstract Request generateRequest();
}
