/*
 * Drives the main screen through its lifecycle in Robolectric and checks what it does on start, on
 * tab changes and on a logout event. Each test logs in fresh in setUp, starts the activity through
 * start(), which also waits for the requests it fires, and destroys it at the end. A test that
 * starts the screen twice must destroy the first controller before calling start() again, because
 * the field is overwritten. Version, manufacturer and database state are changed before start() so
 * that the activity reads them while it is created.
 */
package com.dd2007.app.wuguanban.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd2007.app.wuguanban.MVP.activity.login.LoginActivity;
import com.dd2007.app.wuguanban.MVP.activity.main.MainActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolSonTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.response.EBFinshActivity;
import com.dd2007.app.wuguanban.service.deviceXjPutIn.DeviceXjPutInService;
import com.dd2007.app.wuguanban.service.patrolTaskPutIn.PatrolTaskPutInService;
import com.dd2007.app.wuguanban.tools.CacheUtils;
import com.dd2007.app.wuguanban.tools.DbHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The host screen: tabs, version check, pending uploads, logout and push alias. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by start() so that each test can destroy the activity it last started; it holds only one
     * activity at a time.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Every test begins from a cleared cache and database with the same user logged in.
        Screens.login("zhangsan", "123456");
    }

    private MainActivity start() throws Exception {
        // setup() runs the activity through create, start and resume; settle() then lets the
        // requests made during startup be answered before the test looks at the screen.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.settle();
        return controller.get();
    }

    @Test
    public void tabsSwitchFragments() throws Exception {
        MainActivity main = start();
        FragmentManager fm = main.getSupportFragmentManager();
        // Only the home fragment exists at first; the work fragment is created the first time its
        // tab is selected.
        assertTrue(fm.findFragmentByTag("home").isVisible());
        assertNull(fm.findFragmentByTag("work"));
        Screens.tab(main, 1, "work");
        // Switching tabs hides the previous fragment rather than removing it, so its tag can still
        // be found.
        assertTrue(fm.findFragmentByTag("work").isVisible() && fm.findFragmentByTag("home").isHidden());
        Screens.tab(main, 2, "mine");
        assertTrue(fm.findFragmentByTag("mine").isVisible() && fm.findFragmentByTag("work").isHidden());
        Screens.tab(main, 0, "home");
        assertTrue(fm.findFragmentByTag("home").isVisible() && fm.findFragmentByTag("mine").isHidden());
        controller.destroy();
    }

    @Test
    public void updateDialogOnlyWhenTheServerHasANewerVersion() throws Exception {
        start();
        // At the version the manifest declares, the server has nothing newer, so no dialog
        // appears.
        assertNull(ShadowDialog.getLatestDialog());
        controller.destroy();

        // Lowering the reported versionCode to 19 makes the server's version newer than the app's,
        // so the update dialog shows.
        Screens.setVersionCode(19);
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新增工单挂单功能\n优化巡更离线提交\n", Screens.text(dialog.getWindow().getDecorView(), R.id.tv_dialog_content));
        // Cancel only closes the dialog, so the next start shows it again.
        Screens.click(dialog.findViewById(R.id.versionchecklib_version_dialog_cancel));
        assertFalse(dialog.isShowing());
        controller.destroy();

        start();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("立即更新", Screens.text(dialog.getWindow().getDecorView(), R.id.versionchecklib_version_dialog_commit));
        // Confirming closes the dialog and queues exactly one DownloadManager request.
        Screens.click(dialog.findViewById(R.id.versionchecklib_version_dialog_commit));
        assertFalse(dialog.isShowing());
        DownloadManager downloads = (DownloadManager) controller.get().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        controller.destroy();
    }

    @Test
    public void bottomBarBadgesShowTheUnreadCounts() throws Exception {
        MainActivity main = start();
        Screens.tab(main, 1, "work");
        Screens.tab(main, 2, "mine");
        // The badges are read after both other tabs have been shown once; the first two tabs carry
        // the unread counts.
        assertEquals("7", badge(main, 0));
        assertEquals("12", badge(main, 1));
        controller.destroy();
    }

    /** The text of the tab's badge, or null when the badge is not shown. */
    private static String badge(MainActivity main, int tab) {
        // The container's children are the tab items in order, so the tab index is the child
        // index.
        View tabs = main.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        TextView badge = ((ViewGroup) tabs).getChildAt(tab).findViewById(com.ashokvarma.bottomnavigation.R.id.fixed_bottom_navigation_badge);
        // A hidden badge may still hold old text, so visibility decides whether its text counts.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    @Test
    public void resumeStartsTheUploadsThatHavePendingRows() throws Exception {
        DeviceXjBean xj = new DeviceXjBean();
        // A taskState of 1 marks a row as still waiting to be uploaded; one row of each kind
        // should start both upload services.
        xj.setTaskState(1);
        PatrolSonTaskBean point = new PatrolSonTaskBean();
        point.setTaskState(1);
        DbHelper.saveAll(Arrays.asList(xj, point));
        start();
        List<String> started = new ArrayList<>();
        // Drains the queue of started services so the list holds every service started during
        // startup, in order.
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(service.getComponent().getClassName());
        }
        // The device inspection upload must start before the patrol upload.
        assertEquals(Arrays.asList(DeviceXjPutInService.class.getName(), PatrolTaskPutInService.class.getName()), started);
        controller.destroy();
    }

    @Test
    public void logoutEventClearsCacheAndDatabaseAndOpensLogin() throws Exception {
        DbHelper.save(new DeviceXjBean());
        MainActivity main = start();
        // A logout event posted on the bus, with no click on the screen.
        EventBus.getDefault().post(new EBFinshActivity(true));
        Screens.opens(LoginActivity.class, main);
        assertTrue(main.isFinishing());
        assertEquals("", BaseApplication.getToken());
        assertNull(CacheUtils.getUserBean());
        assertTrue(DbHelper.getInstance().query(DeviceXjBean.class).isEmpty());
        // The stored phone survives logout while the token, user and database rows are cleared.
        assertEquals("13800000001", CacheUtils.getPhone());
        controller.destroy();
    }

    @Test
    public void pushAliasIsSetForTheDevicesMaker() throws Exception {
        CacheUtils.saveContractNo("HT2018001");
        start();
        // The alias is the saved contract number followed by the user's phone; on the default
        // manufacturer only the jpush preferences receive it.
        assertEquals("HT201800113800000001", alias("jpush"));
        assertNull(alias("mipush"));
        controller.destroy();

        String maker = Build.MANUFACTURER;
        // Build.MANUFACTURER is static, so the finally block restores it for tests that run later
        // in the same process.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        try {
            start();
            assertEquals("HT201800113800000001", alias("mipush"));
            controller.destroy();
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        }
    }

    /**
     * Reads the alias each push client stored in its own preferences file, or null when none was
     * set.
     */
    private static String alias(String pushPrefs) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(pushPrefs, Context.MODE_PRIVATE).getString("alias", null);
    }
}
