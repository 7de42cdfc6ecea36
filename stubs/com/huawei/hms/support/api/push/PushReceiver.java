package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.Charset;

/**
 * Stand-in for HMS push (com.huawei.hms.support.api.push.PushReceiver): a BroadcastReceiver that
 * hands the push broadcasts to the callbacks a subclass overrides:
 * com.huawei.android.push.intent.REGISTRATION -> onToken (token in the "device_token" extra,
 * UTF-8 bytes or a String), com.huawei.android.push.intent.RECEIVE -> onPushMsg (bytes in the
 * "msg_data" extra), com.huawei.android.push.intent.CLICK -> onEvent(NOTIFICATION_OPENED). Each
 * callback gets the intent's extras (an empty Bundle when there are none).
 */
public abstract class PushReceiver extends BroadcastReceiver {

    private static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    private static final String ACTION_RECEIVE = "com.huawei.android.push.intent.RECEIVE";
    private static final String ACTION_CLICK = "com.huawei.android.push.intent.CLICK";

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String action = intent.getAction();
        if (ACTION_REGISTRATION.equals(action)) {
            byte[] tokenBytes = intent.getByteArrayExtra("device_token");
            String token = tokenBytes != null
                    ? new String(tokenBytes, Charset.forName("UTF-8"))
                    : intent.getStringExtra("device_token");
            onToken(context, token, extras);
        } else if (ACTION_RECEIVE.equals(action)) {
            onPushMsg(context, intent.getByteArrayExtra("msg_data"), extras);
        } else if (ACTION_CLICK.equals(action)) {
            onEvent(context, Event.NOTIFICATION_OPENED, extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    /**
     * Returns whether the message was handled.
     */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onPushState(Context context, boolean pushState) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
