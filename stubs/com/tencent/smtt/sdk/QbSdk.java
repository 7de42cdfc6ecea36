package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for the Tencent X5 browser engine (com.tencent.smtt.sdk.QbSdk). There is no X5 core
 * here, so initialisation reports the core step finished and the X5 view as not loaded (false):
 * web pages render in the system WebView.
 */
public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        /**
         * true when the X5 view is in use, false when the system WebView is.
         */
        void onViewInitFinished(boolean isX5Core);
    }

    /**
     * The callbacks run on the caller's thread before this returns. The real X5 SDK calls them
     * later, asynchronously.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
