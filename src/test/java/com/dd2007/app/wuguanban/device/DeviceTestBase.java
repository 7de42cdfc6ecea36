/*
 * Gives each device test a fresh session: cache and local DB cleared, a new login on the
 * StubServer, and this instance registered on the default EventBus so save events land in saved.
 * Static helpers switch the app's server URL between the StubServer and OFFLINE and drive list and
 * record screens through Robolectric. They also query the server directly with the current token
 * to check what it holds.
 */
package com.dd2007.app.wuguanban.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.TestSupport;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.DeviceXjSaveEvent;
import com.dd2007.app.wuguanban.tools.CacheUtils;
import com.dd2007.app.wuguanban.tools.DbHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * What the device tests share: logged in as zhangsan with an empty local DB, the save events caught,
 * going offline, clicking list rows and submit, reading toasts, asking the server.
 */
public abstract class DeviceTestBase {

    static final String OFFLINE = "http://127.0.0.1:1/";

    /** DeviceXjSaveEvent posted during the test. */
    final List<DeviceXjSaveEvent> saved = new ArrayList<>();

    /**
     * Order matters: the store and cache are emptied before login writes the session, and online()
     * then sets BaseApplication's in-memory URL too. Registration comes last, so only this test's
     * events are caught.
     */
    @Before
    public void logInWithEmptyStore() throws Exception {
        CacheUtils.clear();
        DbHelper.clearAll();
        TestSupport.login("zhangsan", "123456");
        online();
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // Unregistering keeps a finished test's instance from collecting events, since the default
        // bus outlives each test.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSaved(DeviceXjSaveEvent event) {
        saved.add(event);
    }

    /** Points the property server at a closed port, as the app is when the network is gone. */
    static void offline() {
        // Both the in-memory URL and the cached one change, so code reading either one sees the
        // same server.
        BaseApplication.setWyUrl(OFFLINE);
        CacheUtils.saveWyUrl(OFFLINE);
    }

    static void online() {
        BaseApplication.setWyUrl(TestSupport.server().url());
        CacheUtils.saveWyUrl(TestSupport.server().url());
    }


    /** Clicks the row of a list screen that shows this task, laying the list out first. */
    static void tap(Activity screen, Object row) {
        RecyclerView list = screen.findViewById(R.id.xj_recycler_view);
        // indexOf is -1 when the row isn't shown; the holder lookup below is then null and the
        // click throws.
        int position = shown(screen).indexOf(row);
        // Laying out at 1080 by 4000 px binds rows so findViewHolderForAdapterPosition can find
        // one; a row below that height has no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void submit(Activity activity) {
        activity.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows a list screen shows. */
    @SuppressWarnings("unchecked")
    static <T> List<T> shown(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.xj_recycler_view);
        // Reads the adapter's current data, so calling this after a search gives the filtered
        // rows.
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** Starts a record screen for the "deviceBean" extra. */
    static <A extends Activity> A open(Class<A> screen, Serializable bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("deviceBean", bean);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The "deviceBean" of a started record screen. */
    @SuppressWarnings("unchecked")
    static <T> T record(Intent started, Class<? extends Activity> screen) {
        // The started screen is checked before the extra is cast, so a wrong screen fails here
        // rather than later.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return (T) started.getSerializableExtra("deviceBean");
    }

    /** The raw answer of a server list, as the logged-in user. */
    static String ask(String name, String... params) throws Exception {
        // Token and userId are read at call time, so a test that changed the token asks with that
        // token.
        FormBody.Builder form = new FormBody.Builder()
                .add("token", BaseApplication.getToken()).add("userId", BaseApplication.getUserId());
        // params come in name/value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(TestSupport.server().url() + "1_0/mobile/" + name)
                .post(form.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }
}
