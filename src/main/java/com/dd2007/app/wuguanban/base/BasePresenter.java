/*
 * Links a presenter to its screen through the BaseView interface and gives it a shared network
 * callback. A screen calls attachView after creating the presenter and detachView when it is
 * destroyed. Between those calls getView returns the screen; at any other time it returns null, so
 * every callback step checks for null before using it. ResponseCallback is an inner class bound to
 * its presenter and reads showProgress and the current view. A subclass that extends it and
 * overrides onSuccess therefore gets progress and error handling without extra code.
 */
package com.dd2007.app.wuguanban.base;

import com.zhy.http.okhttp.callback.StringCallback;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Holds the attached view. Its ResponseCallback shows the progress bar around a request when the
 * presenter was built with showProgress true, and tells the user about errors.
 */
public class BasePresenter<V extends BaseView> {

    private V view;
    /**
     * Fixed per presenter. It decides whether every request's callback shows and hides the
     * progress bar.
     */
    private final boolean showProgress;

    public BasePresenter() {
        this(false, null);
    }

    public BasePresenter(boolean showProgress) {
        this(showProgress, null);
    }

    /**
     * tag: the screen's name, which callers pass along; requests are tagged by the model (BaseModel),
     * so it is not needed here.
     */
    public BasePresenter(boolean showProgress, String tag) {
        this.showProgress = showProgress;
    }

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * After this getView() returns null.
     */
    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    /**
     * The callback presenters hand their models. The answer text goes onResponse -> onSuccess,
     * unless a subclass routes it itself (for example to handleResponse or parseResponse). All
     * methods run on the main thread.
     */
    public class ResponseCallback extends StringCallback {

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            // For example, with showProgress true and the screen attached, a request shows the bar
            // here and onAfter hides it. If the screen is detached in the meantime, both steps are
            // skipped.
            if (showProgress && getView() != null) {
                getView().showProgressBar();
            }
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            if (showProgress && getView() != null) {
                getView().hideProgressBar();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            // Subclasses normally override onSuccess; overriding onResponse itself bypasses
            // onSuccess.
            onSuccess(response, id);
        }

        /**
         * The answer text. Does nothing here.
         */
        public void onSuccess(String response, int id) {
        }

        /**
         * For subclasses that route the answer here themselves. Does nothing here.
         */
        public void handleResponse(String response, int id) {
        }

        /**
         * For subclasses that route the answer here themselves. Does nothing here.
         */
        public void parseResponse(String response, int id) {
        }

        /**
         * Hides the progress bar and tells the user whether the network or the server failed.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            // A detached screen gets no message, and its progress bar is not touched.
            if (getView() == null) {
                return;
            }
            getView().hideProgressBar();
            // Timeouts, refused connections and unresolved host names count as network problems.
            // Every other exception type gets the server message.
            if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                getView().showErrorMsg("网络异常，请检查网络连接");
            } else {
                getView().showErrorMsg("服务器异常，请稍后重试");
            }
        }
    }
}
