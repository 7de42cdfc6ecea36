/*
 * Receives Huawei push callbacks. A new push token is saved and then reported to the server. Each
 * pass-through message is parsed as JSON and shown as a system notification, and tapping it opens
 * a screen chosen from the message's url. onPushMsg builds the target Intent and puts it behind
 * MainActivity in a PendingIntent. It then builds the notification with the platform builder on
 * Android O and later or the support builder below O, registers the channel, and posts it. onEvent
 * cancels an opened notification with a non-zero id and starts MainActivity, then passes the event
 * to the superclass.
 */
package com.dd2007.app.wuguanban.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.dd2007.app.wuguanban.MVP.activity.main.MainActivity;
import com.dd2007.app.wuguanban.MVP.activity.message.MessageTypeNewActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.deviceWbList.DeviceWbListActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.deviceXjList.DeviceXjListActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;
import com.dd2007.app.wuguanban.tools.CacheUtils;
import com.dd2007.app.wuguanban.web.DDWeb;
import com.huawei.hms.support.api.push.PushReceiver;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Random;

import okhttp3.Call;

import org.json.JSONObject;

public class HuaweiPushRevicer extends PushReceiver {

    /**
     * 获取token
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        LogUtils.i("HuaweiPush-Example", "收到token:" + token);

        // The token is saved before the request is sent, so saving does not wait on the network.
        CacheUtils.savePushToken(token);
        // Registers the token with the server at the base URL plus a fixed path, sending the
        // Huawei token, the app's session token and the user id; concatenating an empty string
        // turns a null session token into the text null.
        BaseApplication.getInstance()
                .getOkHttpInstance()
                .url(BaseApplication.getWyUrl() + "1_0/mobile/gethWtoken.do")
                .addParams("HuaWeiToken", token)
                .addParams("token", BaseApplication.getToken() + "")
                .addParams("userId", BaseApplication.getUserId())
                .build()
                .execute(new StringCallback() {
                    // Both callbacks are empty, so the server's reply and any network error are
                    // ignored and the upload is not retried here.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });


    }

    /**
     * 收到透传消息
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // The payload is decoded as UTF-8 and must be a JSON object with string fields title
            // and content; if either is missing, getString throws, the catch below prints it, and
            // no notification is posted.
            String content = new String(msg, "UTF-8");
            LogUtils.i("HuaweiPush-Example", "收到PUSH透传消息,消息内容为:" + content);
            JSONObject jsonObject = new JSONObject(content);
            String title = jsonObject.getString("title");
            String text = jsonObject.getString("content");
            // url is optional; when it is absent it stays empty, which keeps MainActivity as the
            // target and later leaves the notification without a tap action.
            String url = "";
            if (jsonObject.has("url")) {
                url = jsonObject.getString("url");
            }
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.mq2);

            Intent intent = new Intent(context, MainActivity.class);
            // The target is picked by substring checks in this order. For example, a url
            // containing DeviceWbListActivity opens that screen with deviceTaskType 1, and a url
            // matching none of the three markers opens DDWeb with the address from ApiUrls.getUrl
            // and empty title extras.
            if (!TextUtils.isEmpty(url)){
                if (url.contains("DeviceXjListActivity")) {
                    intent.setClass(context, DeviceXjListActivity.class);
                } else if (url.contains("DeviceWbListActivity")) {
                    intent.setClass(context, DeviceWbListActivity.class);
                    intent.putExtra("deviceTaskType", "1");
                } else if (url.contains("gotoMessageList")) {
                    intent.setClass(context, MessageTypeNewActivity.class);
                } else {
                    intent.setClass(context, DDWeb.class);
                    intent.putExtra("source_url", ApiUrls.getUrl(url))
                            .putExtra("right_title", "").
                            putExtra("url_right_title", "");
                }
            }
            intent.setAction(context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // MainActivity comes first in the array, so pressing back from the opened screen
            // returns to the main screen instead of leaving the app.
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The notification's id is the request code too, so each notification keeps its own
            // PendingIntent and extras; FLAG_UPDATE_CURRENT only refreshes one with the same id.
            int notifyId = new Random().nextInt(10000);
            PendingIntent pendingIntent = PendingIntent.getActivities(context, notifyId,
                    new Intent[]{mainIntent, intent}, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification;
            //判断api版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The builder names channel_id1, which is only created just before notify; the
                // channel only has to exist when the notification is posted.
                Notification.Builder builder = new Notification.Builder(context, "channel_id1");
                builder.setSmallIcon(R.mipmap.icon);
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon));
                builder.setTicker(title);
                builder.setWhen(System.currentTimeMillis());
                builder.setSound(uri);
                builder.setContentTitle(title);
                builder.setContentText(text);
                //点击跳转地址
                if (!TextUtils.isEmpty(url)){
                    // Without a url no content intent is set, so tapping the notification opens
                    // nothing.
                    builder.setContentIntent(pendingIntent);
                }
                builder.setAutoCancel(true);
                notification = builder.build();
            } else {
                // Below O there are no channels, so the support builder is created without one;
                // setAutoCancel is not called here because the flags assigned after the build
                // cover it.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setSmallIcon(R.mipmap.icon);
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon));
                builder.setTicker(title);
                builder.setWhen(System.currentTimeMillis());
                builder.setSound(uri);
                builder.setContentTitle(title);
                builder.setContentText(text);
                //点击跳转地址
                if (!TextUtils.isEmpty(url)){
                    builder.setContentIntent(pendingIntent);
                }
                notification = builder.build();
            }
            // These assignments replace what either builder set rather than adding to it, so
            // vibration, lights and auto-cancel come from here on every version.
            notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
            notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
            notification.sound = uri;
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            //判断api版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On O and later the channel's settings decide sound and vibration; creating a
                // channel whose id already exists does not reset its importance.
                NotificationChannel notificationChannel = new NotificationChannel("channel_id1", "channel_name1", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableVibration(true);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
            // Each notification is posted under its random id, so earlier ones stay visible unless
            // the same id comes up again and replaces one.
            mNotificationManager.notify(notifyId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false whether the message was shown or the parse failed.
        return false;
    }


    /**
     * 华为推送服务器连接状态
     */
    @Override
    public void onPushState(Context context, boolean state) {

    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        LogUtils.i("HuaweiPush-Example", "收到通知栏消息点击事件,notifyId:");
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // The id is read from pushNotifyId and defaults to 0; 0 counts as no notification, so
            // nothing is cancelled or opened.
            int notifyId = extras.getInt("pushNotifyId", 0);
            LogUtils.i("HuaweiPush-Example", "收到通知栏消息点击事件,notifyId:" + notifyId);
            LogUtils.i("HuaweiPush-Example", "收到通知栏消息点击事件,key:" + extras.getString("pushMsg"));
            if (0 != notifyId) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notifyId);
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        LogUtils.i("HuaweiPush-Example", "收到通知栏消息点击事件,notifyId:" + extras.getString("pushMsg"));
        // Every event reaches the superclass, including the ones handled above.
        super.onEvent(context, event, extras);
    }

}
