/*
 * Tests the push receivers by sending the broadcasts that the push libraries send to the app's own
 * package. Each message is expected to post a notification. A test finds the notification by its
 * title, checks its sound resource, and reads the intents saved in its tap PendingIntent to see
 * which screen opens and with what extras. Registration and command broadcasts are checked too:
 * the device token is cached and reaches the server's user record, and command results are written
 * to the log.
 */
package com.dd2007.app.wuguanban.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dd2007.app.wuguanban.MVP.activity.message.MessageTypeNewActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.deviceWbList.DeviceWbListActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.deviceXjList.DeviceXjListActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.TestSupport;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.tools.CacheUtils;
import com.dd2007.app.wuguanban.web.DDWeb;
import com.google.gson.JsonObject;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import stubserver.StubServer;

/** The push receivers, reached by the broadcasts their stand-in SDKs send: notifications and their taps. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    private Application app;

    @Before
    public void setUp() {
        // Cache and user data are emptied so no earlier token or URL reaches these receivers.
        app = RuntimeEnvironment.getApplication();
        CacheUtils.clear();
        BaseApplication.deleteData();
    }

    @Test
    public void jpushMessageNotifiesAndItsTapOpensTheNamedList() {
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.TITLE", "巡检提醒")
                .putExtra("cn.jpush.android.MESSAGE", "有新的巡检任务")
                .putExtra("cn.jpush.android.EXTRA", "{\"url\":\"app://DeviceXjListActivity\"}");
        send(message);
        // The same Intent is changed and sent again. send() delivers each broadcast before
        // returning, so the earlier delivery has already read its extras.
        send(message.putExtra("cn.jpush.android.TITLE", "新消息")
                .putExtra("cn.jpush.android.EXTRA", "{\"url\":\"gotoMessageList\"}"));

        Intent xj = tapOf(posted("巡检提醒", R.raw.mq2));
        assertEquals(DeviceXjListActivity.class.getName(), xj.getComponent().getClassName());
        assertEquals(MessageTypeNewActivity.class.getName(), tapOf(posted("新消息", R.raw.mq2)).getComponent().getClassName());

        // two pages: each notification opens its own
        send(message.putExtra("cn.jpush.android.TITLE", "公告一").putExtra("cn.jpush.android.EXTRA", "{\"url\":\"1_0/a.do\"}"));
        send(message.putExtra("cn.jpush.android.TITLE", "公告二").putExtra("cn.jpush.android.EXTRA", "{\"url\":\"1_0/b.do\"}"));
        assertTrue(tapOf(posted("公告一", R.raw.mq2)).getStringExtra("source_url").contains("1_0/a.do"));
    }

    @Test
    public void huaweiMessageOpensMaintenanceAndTheTokenReachesTheServer() throws Exception {
        // A login is needed so the device token sent later has a user on the server to be stored
        // with.
        TestSupport.login("lisi", "654321");
        // This receiver reads msg_data as UTF-8 bytes of a JSON object with title, content and
        // url.
        send(new Intent("com.huawei.android.push.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("msg_data", "{\"title\":\"维保提醒\",\"content\":\"有新的维保任务\",\"url\":\"DeviceWbListActivity\"}"
                        .getBytes(StandardCharsets.UTF_8)));
        Intent wb = tapOf(posted("维保提醒", R.raw.mq2));
        assertEquals(DeviceWbListActivity.class.getName(), wb.getComponent().getClassName());
        // The maintenance list is opened with deviceTaskType "1" as a string extra.
        assertEquals("1", wb.getStringExtra("deviceTaskType"));
        for (String page : new String[]{"a", "b"}) {
            send(new Intent("com.huawei.android.push.intent.RECEIVE").setPackage(app.getPackageName())
                    .putExtra("msg_data", ("{\"title\":\"公告" + page + "\",\"content\":\"请查看\",\"url\":\"1_0/" + page + ".do\"}")
                            .getBytes(StandardCharsets.UTF_8)));
        }
        assertTrue(tapOf(posted("公告a", R.raw.mq2)).getStringExtra("source_url").contains("1_0/a.do"));

        send(new Intent("com.huawei.android.push.intent.REGISTRATION").setPackage(app.getPackageName())
                .putExtra("device_token", "hw-token-1".getBytes(StandardCharsets.UTF_8)));
        // The token is cached as soon as the broadcast is handled. The server copy is sent on its
        // own schedule, hence the await below.
        assertEquals("hw-token-1", CacheUtils.getPushToken());
        JsonObject user = serverUser(BaseApplication.getToken());
        TestSupport.await(() -> user.has("huaweiToken"));
        assertEquals("hw-token-1", user.get("huaweiToken").getAsString());
    }

    @Test
    public void miPushMessageOpensTheWebPageAndCommandResultsAreLogged() {
        TestSupport.server();
        // With the server URL and token set, a relative intent_uri becomes that URL joined with
        // the path and a "?token=t1" query.
        BaseApplication.setWyUrl(TestSupport.server().url());
        BaseApplication.setToken("t1");
        MiPushMessage message = new MiPushMessage();
        message.setTitle("通知公告");
        message.setDescription("请查看最新公告");
        message.setExtra(Collections.singletonMap("intent_uri", "1_0/service/mobile/h5/notice.do"));
        send(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName()).putExtra("key_message", message));

        // The message object is reused for a second notification, so the first one must keep its
        // own page.
        message.setTitle("通知二");
        message.setExtra(Collections.singletonMap("intent_uri", "1_0/service/mobile/h5/other.do"));
        send(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName()).putExtra("key_message", message));

        // These notifications use the zhendong sound, while the other receivers use mq2.
        Intent page = tapOf(posted("通知公告", R.raw.zhendong));
        assertEquals(DDWeb.class.getName(), page.getComponent().getClassName());
        // The actual URL is the failure message, so a mismatch shows what was built.
        assertTrue(page.getStringExtra("source_url"),
                page.getStringExtra("source_url").startsWith(TestSupport.server().url() + "1_0/service/mobile/h5/notice.do?token=t1"));

        // A set-alias command with one argument must be logged as a success with that alias under
        // the receiver's log tag.
        MiPushCommandMessage command = new MiPushCommandMessage();
        command.setCommand("set-alias");
        command.setCommandArguments(Arrays.asList("HT2018001-13800000002"));
        send(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName()).putExtra("key_command", command));
        assertTrue(ShadowLog.getLogsForTag("XIAOMIPUSH-Example").stream()
                .anyMatch(log -> log.msg.equals("设置别名成功: HT2018001-13800000002")));
    }

    private void send(Intent intent) {
        // sendBroadcast only queues the delivery; running the main looper delivers it and runs
        // what the receiver posts.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The posted notification with this title, after checking its sound is the named res/raw file. */
    private Notification posted(String title, int sound) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                // The sound is compared as an android.resource Uri built from the package name and
                // the raw resource id.
                assertEquals("android.resource://" + app.getPackageName() + "/" + sound, notification.sound.toString());
                return notification;
            }
        }
        // Fails with the title when no posted notification has it, instead of returning null.
        throw new AssertionError("no notification " + title);
    }

    /** The screen a tap on the notification opens (the last intent of its back stack). */
    private static Intent tapOf(Notification notification) {
        // These are the intents the PendingIntent was made with. The last one is the screen on
        // top, the one a tap shows.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    /** The stand-in server's record of the logged-in user with this token. */
    @SuppressWarnings("unchecked")
    private static JsonObject serverUser(String token) throws Exception {
        // The token map is a private field of StubServer and is read by reflection. Map.get
        // returns the map's own object, not a copy, so the caller's await sees fields added later
        // and gets null for an unknown token.
        Field tokens = StubServer.class.getDeclaredField("tokens");
        tokens.setAccessible(true);
        return ((Map<String, JsonObject>) tokens.get(TestSupport.server())).get(token);
    }
}
