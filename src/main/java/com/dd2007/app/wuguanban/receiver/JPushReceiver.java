/*
 * Handles JPush broadcasts by action. The extras of every received intent are logged. Only a
 * custom message becomes a system notification; registration, notification, open, rich-push and
 * connection events are just logged. showNotification reads the title, the message and an optional
 * JSON extra and picks the screen to open from the extra's url. It puts that screen behind
 * MainActivity in a PendingIntent and posts the notification, on a channel on Android O and later.
 * Any exception in onReceive, including one from showNotification, is caught and printed, so a bad
 * payload only drops that message.
 */
package com.dd2007.app.wuguanban.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dd2007.app.wuguanban.MVP.activity.main.MainActivity;
import com.dd2007.app.wuguanban.MVP.activity.message.MessageTypeNewActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.deviceWbList.DeviceWbListActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.deviceXjList.DeviceXjListActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;
import com.dd2007.app.wuguanban.okhttp3.entity.response.PushMessageBean;
import com.dd2007.app.wuguanban.tools.AppLog;
import com.dd2007.app.wuguanban.web.DDWeb;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送的自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // formatExtras runs first for every action, so an intent without extras throws here
            // and is caught below before any branch runs.
            AppLog.log("JIGUANG-Example", "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                AppLog.log("JIGUANG-Example", "[JPushReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                AppLog.log("JIGUANG-Example", "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                showNotification(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                AppLog.log("JIGUANG-Example", "[JPushReceiver] 接收到推送下来的通知");
                // getInt returns 0 when the id is absent.
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                AppLog.log("JIGUANG-Example", "[JPushReceiver] 接收到推送下来的通知的ID: " + notificationId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // An EXTRA that is not valid JSON makes the JSONObject constructor throw, and the
                // catch below prints the stack trace.
                AppLog.log("JIGUANG-Example", "[JPushReceiver] 用户点击打开了通知:" + new JSONObject(bundle.getString("cn.jpush.android.EXTRA")).toString());

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                AppLog.log("JIGUANG-Example", "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                AppLog.log("JIGUANG-Example", "[JPushReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                AppLog.log("JIGUANG-Example", "[JPushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 拼接所有的 intent extra 数据
    private static String formatExtras(Bundle extras)
    {
        // Builds one line per key, each preceded by a newline, reading NOTIFICATION_ID as an int,
        // CONNECTION_CHANGE as a boolean and every other key as a string; for example, a bundle
        // holding only NOTIFICATION_ID 5 yields a newline followed by
        // key:cn.jpush.android.NOTIFICATION_ID, value:5.
        StringBuilder sb = new StringBuilder();
        for (String key : extras.keySet())
        {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID"))
            {
                sb.append("\nkey:" + key + ", value:" + extras.getInt(key));
            }
            else if (key.equals("cn.jpush.android.CONNECTION_CHANGE"))
            {
                sb.append("\nkey:" + key + ", value:" + extras.getBoolean(key));
            }
            else if (key.equals("cn.jpush.android.EXTRA"))
            {
                // An empty or absent EXTRA is logged and skipped, adding nothing to the result.
                if (TextUtils.isEmpty(extras.getString("cn.jpush.android.EXTRA")))
                {
                    Log.i("JIGUANG-Example", "This message has no Extra data");
                    continue;
                }

                try
                {
                    JSONObject json = new JSONObject(extras.getString("cn.jpush.android.EXTRA"));
                    // The JSON is re-serialised instead of appended as received; on a parse error
                    // the key is left out and only an error is logged.
                    sb.append("\nkey:EXTRA_EXTRA" + json.toString());
                }
                catch (JSONException e)
                {
                    AppLog.log("JIGUANG-Example", "Get message extra JSON error!");
                }

            }
            else
            {
                // getString on a value stored as another type returns null, which shows up as the
                // text null.
                sb.append("\nkey:" + key + ", value:" + extras.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Called only for custom messages. Title and message are taken as they are and may be null
     * when the sender leaves them out.
     */
    public void showNotification(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.TITLE");
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String pushExtras = bundle.getString("cn.jpush.android.EXTRA");

        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/"
                + R.raw.mq2);

        PushMessageBean pushMsgBean = null;
        Intent intent = new Intent(context, MainActivity.class);
        // Without an EXTRA the target stays MainActivity, and because pushMsgBean stays null the
        // notification gets no tap action.
        if (!TextUtils.isEmpty(pushExtras)) {
            // Invalid JSON makes Gson throw; the exception reaches the catch in onReceive, so
            // nothing is shown.
            pushMsgBean = new Gson().fromJson(pushExtras, PushMessageBean.class);
            if (pushMsgBean != null) {
                // Same substring order as the Huawei receiver: inspection list, maintenance list
                // with deviceTaskType 1, message list, and otherwise DDWeb with the address from
                // ApiUrls.getUrl.
                if (pushMsgBean.getUrl().contains("DeviceXjListActivity")) {
                    intent.setClass(context, DeviceXjListActivity.class);
                } else if (pushMsgBean.getUrl().contains("DeviceWbListActivity")) {
                    intent.putExtra("deviceTaskType", "1");
                    intent.setClass(context, DeviceWbListActivity.class);
                } else if (pushMsgBean.getUrl().contains("gotoMessageList")) {
                    intent.setClass(context, MessageTypeNewActivity.class);
                }else {
                    intent.setClass(context, DDWeb.class);
                    String url = ApiUrls.getUrl(pushMsgBean.getUrl());
                    AppLog.log("JIGUANG-Example", "url" + url);
                    intent.putExtra("source_url", url).putExtra("right_title", "").putExtra("url_right_title", "");
                }
            }
        }

        // The action is the package name, so every target Intent built here carries the same
        // action.
        intent.setAction(context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The back stack is [MainActivity, target]. The notification's id is the request code too,
        // so each notification keeps its own extras; FLAG_UPDATE_CURRENT only refreshes one with
        // the same id.
        int notifyId = new Random().nextInt(10000);
        PendingIntent pendingIntent = PendingIntent.getActivities(context, notifyId,
                new Intent[]{mainIntent, intent}, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification;
        //判断api版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(context, "channel_id1");
            builder.setSmallIcon(R.mipmap.icon);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon));
            builder.setTicker(title);
            builder.setWhen(System.currentTimeMillis());
            builder.setSound(uri);
            //点击跳转地址
            if (pushMsgBean != null) {
                // Only a parsed extra gets a content intent, so a message without one opens
                // nothing when tapped.
                builder.setContentIntent(pendingIntent);
            }
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setAutoCancel(true);
            notification = builder.build();
        } else {
            // Below O no channel is used, and setAutoCancel is not called; the flags assigned
            // after the build add FLAG_AUTO_CANCEL for both branches.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.mipmap.icon);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon));
            builder.setTicker(title);
            builder.setWhen(System.currentTimeMillis());
            builder.setSound(uri);
            builder.setContentTitle(title);
            //点击跳转地址
            if (pushMsgBean != null) {
                builder.setContentIntent(pendingIntent);
            }
            builder.setContentText(message);
            notification = builder.build();
        }

        // These assignments replace the builder's defaults and flags rather than adding to them,
        // giving vibration, lights and auto-cancel on every version.
        notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        notification.sound = uri;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //判断api版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created before notify on O and later; calling this again with the
            // existing id does not reset its importance or vibration.
            NotificationChannel notificationChannel = new NotificationChannel("channel_id1", "channel_name1", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        // Each notification is posted under its random id, so earlier ones stay visible unless the
        // same id comes up again and replaces one.
        mNotificationManager.notify(notifyId, notification);
    }
}
