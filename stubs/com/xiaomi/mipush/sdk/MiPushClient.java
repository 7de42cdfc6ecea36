package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for MiPush (com.xiaomi.mipush.sdk.MiPushClient). There is no push server here: the
 * calls keep the app id, app key and alias in the app's SharedPreferences file "mipush" (keys
 * "app_id", "app_key", "alias"), and no result is sent to a PushMessageReceiver. COMMAND_REGISTER
 * is the command a register result carries.
 */
public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    private static final String PREFS = "mipush";

    public static void registerPush(Context context, String appId, String appKey) {
        prefs(context).edit().putString("app_id", appId).putString("app_key", appKey).apply();
    }

    /**
     * category is not used by the stand-in; callers pass null.
     */
    public static void setAlias(Context context, String alias, String category) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    /**
     * The alias argument is ignored here, and whatever alias is stored gets removed. MiPush unsets
     * only the alias that is named.
     */
    public static void unsetAlias(Context context, String alias, String category) {
        prefs(context).edit().remove("alias").apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
