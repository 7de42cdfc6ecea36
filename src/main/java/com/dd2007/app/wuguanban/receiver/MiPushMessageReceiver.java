/*
 * Turns Xiaomi push callbacks into app behaviour: pass-through messages become local
 * notifications, and command and registration results are logged. onReceivePassThroughMessage
 * reads the "intent_uri" extra to choose a target screen, places it on top of MainActivity in one
 * PendingIntent, and posts a notification on channel "channel_id1". The other callbacks update the
 * shared mTopic, mAlias, mAccount, mStartTime and mEndTime fields from each message or confirmed
 * command, then format a log line from string resources.
 */
package com.dd2007.app.wuguanban.receiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dd2007.app.wuguanban.MVP.activity.main.MainActivity;
import com.dd2007.app.wuguanban.MVP.activity.message.MessageTypeNewActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.deviceWbList.DeviceWbListActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.deviceXjList.DeviceXjListActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;
import com.dd2007.app.wuguanban.tools.AppLog;
import com.dd2007.app.wuguanban.web.DDWeb;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MiPushMessageReceiver extends PushMessageReceiver {
    /**
     * Holds the last topic taken from an incoming message or from a successful subscribe or
     * unsubscribe result. The fields below hold the alias, account and accept-time window in the
     * same way.
     */
    private String mTopic;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;
    private static final String TAG = "XIAOMIPUSH-Example";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Formatted from a string resource, with the message body as its argument.
        String log = context.getString(R.string.recv_passthrough_message, message.getContent());
        AppLog.log(TAG, "onReceivePassThroughMessage is called. " + message.toString());
        Map<String, String> extras = message.getExtra();
        // Only one of mTopic or mAlias changes per message. A non-empty value from getTopic() takes
        // precedence over getAlias().
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }

        Message msg = Message.obtain();
        msg.obj = log;
        String title = message.getTitle();
        String beizhu = message.getDescription();
        // The "intent_uri" extra decides two things: the target screen, and whether the
        // notification responds to a tap at all.
        String appUrl = extras.get("intent_uri");
        Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.zhendong);
        Intent targetIntent;
        // The substring checks run in order and the first match wins, so a value containing both
        // "DeviceXjListActivity" and "gotoMessageList" opens DeviceXjListActivity. Any other
        // non-empty value is treated as a web path: it is resolved through ApiUrls.getUrl and
        // shown in DDWeb with empty right-hand titles.
        if (!TextUtils.isEmpty(appUrl)) {
            if (appUrl.contains("DeviceXjListActivity")) {
                targetIntent = new Intent(context, DeviceXjListActivity.class);
            } else if (appUrl.contains("DeviceWbListActivity")) {
                targetIntent = new Intent(context, DeviceWbListActivity.class);
                // Only the maintenance list receives a task type; the inspection list and message
                // screens receive no extras.
                targetIntent.putExtra("deviceTaskType", "1");
            } else if (appUrl.contains("gotoMessageList")) {
                targetIntent = new Intent(context, MessageTypeNewActivity.class);
            } else {
                targetIntent = new Intent(context, DDWeb.class)
                        .putExtra("source_url", ApiUrls.getUrl(appUrl))
                        .putExtra("right_title", "")
                        .putExtra("url_right_title", "");
            }
        } else {
            // This fallback is built but can never be reached by a tap, because both builders
            // attach the PendingIntent only when appUrl is non-empty.
            targetIntent = new Intent(context, MainActivity.class);
        }

        targetIntent.setAction(context.getPackageName());
        // NEW_TASK is needed to start an activity from a receiver's non-activity Context.
        // CLEAR_TOP removes any screens above an existing instance of the target.
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // mainIntent sits under targetIntent in the back stack, so pressing Back from the target
        // screen lands on MainActivity. The notification's id is the request code too, so each
        // notification keeps its own extras.
        int notifyId = new Random().nextInt(10000);
        // getActivities launches both intents as one stack, with the last one on top. Because of
        // FLAG_UPDATE_CURRENT, a later notification that draws the same random id (0 to 9999)
        // replaces the extras of the earlier PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, notifyId, new Intent[]{mainIntent, targetIntent}, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification;
        // From API 26 a notification must name a channel. The matching channel is created before
        // notify further down, so even the first message finds it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(context, "channel_id1");
            builder.setSmallIcon(R.mipmap.icon);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon));
            builder.setTicker(title);
            builder.setWhen(System.currentTimeMillis());
            builder.setSound(soundUri);
            if(!TextUtils.isEmpty(appUrl)){
                builder.setContentIntent(pendingIntent);
            }
            builder.setContentTitle(title);
            builder.setContentText(beizhu);
            // Only the API 26+ builder sets auto-cancel; the older path gets it from the flags
            // assigned after build.
            builder.setAutoCancel(true);
            notification = builder.build();
        } else {
            NotificationCompat.Builder cBuilder = new NotificationCompat.Builder(context);
            cBuilder.setSmallIcon(R.mipmap.icon);
            cBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon));
            cBuilder.setTicker(title);
            cBuilder.setWhen(System.currentTimeMillis());
            cBuilder.setSound(soundUri);
            if(!TextUtils.isEmpty(appUrl)){
                cBuilder.setContentIntent(pendingIntent);
            }
            cBuilder.setContentTitle(title);
            cBuilder.setContentText(beizhu);
            notification = cBuilder.build();
        }
        // These assignments run after build and overwrite whatever either builder put into
        // defaults, flags and sound. On API 26 and up the channel's own settings decide sound and
        // vibration, so these fields matter mainly on older devices.
        notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        notification.sound = soundUri;

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps the user's settings for it, so
            // running this for every message is harmless. The channel uses the default sound, not
            // soundUri.
            NotificationChannel channel = new NotificationChannel("channel_id1", "channel_name1", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(true);
            mNotificationManager.createNotificationChannel(channel);
        }
        // notifyId also serves as the notification id, so notifications stack rather than replace
        // each other unless two draws collide.
        mNotificationManager.notify(notifyId, notification);

    }

    /**
     * Runs when the user taps a notification shown by the push service itself. It only records the
     * topic or alias, with topic taking precedence, and formats a log string when isNotified() is
     * true.
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        String log = context.getString(R.string.click_notification_message, message.getContent());
        AppLog.log(TAG, "onNotificationMessageClicked is called. " + message.toString());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }

        Message msg = Message.obtain();
        if (message.isNotified()) {
            msg.obj = log;
        }
    }

    /**
     * Runs when a push-service notification arrives. Besides the usual topic or alias update, it
     * logs the "zandecanshu" extra.
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        String log = context.getString(R.string.arrive_notification_message, message.getContent());
        AppLog.log(TAG, "onNotificationMessageArrived is called. " + message.toString());
        Map<String, String> extras = message.getExtra();
        AppLog.log(TAG, "onNotificationMessageArrived is called. " + extras.get("zandecanshu"));
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }

        Message msg = Message.obtain();
        msg.obj = log;
    }

    /**
     * Matches the command name against fixed strings. On success it copies the arguments into the
     * matching field, then formats the result with a string resource; the final text is also
     * written to AppLog.
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        AppLog.log(TAG, "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing arguments become null instead of throwing: with a one-element list, cmdArg1 is
        // that element and cmdArg2 is null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log;
        // In each branch below, a zero from getResultCode() takes the success path and records cmdArg1, plus
        // cmdArg2 for accept-time. On failure the fields keep their previous values.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                log = context.getString(R.string.register_success);
            } else {
                log = context.getString(R.string.register_fail);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
                log = context.getString(R.string.set_alias_success, mAlias);
            } else {
                log = context.getString(R.string.set_alias_fail, message.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
                log = context.getString(R.string.unset_alias_success, mAlias);
            } else {
                log = context.getString(R.string.unset_alias_fail, message.getReason());
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0) {
                mAccount = cmdArg1;
                log = context.getString(R.string.set_account_success, mAccount);
            } else {
                log = context.getString(R.string.set_account_fail, message.getReason());
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0) {
                mAccount = cmdArg1;
                log = context.getString(R.string.unset_account_success, mAccount);
            } else {
                log = context.getString(R.string.unset_account_fail, message.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
                log = context.getString(R.string.subscribe_topic_success, mTopic);
            } else {
                log = context.getString(R.string.subscribe_topic_fail, message.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
                log = context.getString(R.string.unsubscribe_topic_success, mTopic);
            } else {
                log = context.getString(R.string.unsubscribe_topic_fail, message.getReason());
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                log = context.getString(R.string.set_accept_time_success, mStartTime, mEndTime);
            } else {
                log = context.getString(R.string.set_accept_time_fail, message.getReason());
            }
        } else {
            // Unrecognised commands just log whatever getReason() returns.
            log = message.getReason();
        }

        Message msg = Message.obtain();
        msg.obj = log;
        AppLog.log(TAG, log);

    }

    /**
     * Handles only the registration result: "register" maps to a success or failure string by
     * result code, and any other command falls back to getReason(). Unlike onCommandResult, this
     * method does not pass the resulting text to AppLog.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        AppLog.log(TAG, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        String log;
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                log = context.getString(R.string.register_success);
            } else {
                log = context.getString(R.string.register_fail);
            }
        } else {
            log = message.getReason();
        }

        Message msg = Message.obtain();
        msg.obj = log;
    }

    /**
     * Formats the current local time as month-day plus a 12-hour clock with no AM/PM marker, so
     * 14:05:09 is written as 02:05:09.
     */
    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
        return format.format(new Date());
    }
}
