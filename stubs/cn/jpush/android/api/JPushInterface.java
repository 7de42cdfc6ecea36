package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Stand-in for JPush (cn.jpush.android.api.JPushInterface). There is no push server here: init
 * marks the service started and the alias calls keep the alias in the app's SharedPreferences
 * file "jpush" (key "alias").
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush";
    private static final String KEY_ALIAS = "alias";

    private static boolean debugMode;
    private static boolean inited;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        inited = true;
        log("init " + context.getPackageName());
    }

    /**
     * sequence identifies the request in JPush's result callback; it is only logged here.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        // No result callback follows, unlike JPush, which reports the outcome of an alias call to
        // the app's JPushMessageReceiver.
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        log("setAlias sequence=" + sequence + " alias=" + alias + " inited=" + inited);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        log("deleteAlias sequence=" + sequence + " inited=" + inited);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void log(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }
}
