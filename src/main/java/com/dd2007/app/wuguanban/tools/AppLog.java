/*
 * Writes messages to the Android log at info level; a null message is logged as "null".
 */
package com.dd2007.app.wuguanban.tools;

import android.util.Log;

/**
 * 日志输出
 */
public class AppLog {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
