/*
 * Checks the home tab of the main screen: its report charts, the message type tabs, the shortcut
 * buttons and the upload of a picture picked for an order. The first test loads the charts once
 * from the server and then again with the server unreachable, when the home tab must fall back to
 * what the first pass cached. The second test follows each shortcut to the activity it starts. The
 * picture flow sends a chooser result back to the activity, waits for the upload, and checks the
 * order page address that carries the uploaded path.
 */
package com.dd2007.app.wuguanban.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dd2007.app.wuguanban.MVP.activity.main.MainActivity;
import com.dd2007.app.wuguanban.MVP.activity.main_home.scan.ScanActivity;
import com.dd2007.app.wuguanban.MVP.activity.message.MessageTypeNewActivity;
import com.dd2007.app.wuguanban.MVP.fragment.chart.frag_chart_XJY.FragChartLine;
import com.dd2007.app.wuguanban.MVP.fragment.chart.frag_chart_pie.FragChartPie;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.adapter.FragmentTabAdapter;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.tools.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The home tab: report charts (online and cached), message tabs, shortcuts and picture upload. */
@RunWith(RobolectricTestRunner.class)
public class MainHomeFragmentTest {

    @Test
    public void reportChartsFromTheServerOrTheCacheAndOneMessageTabPerType() throws Exception {
        // The login clears the cache only here, so the chart data saved during the first pass is
        // still there for the second pass.
        Screens.login("lisi", "654321");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View home = Screens.tab(controller.get(), 0, "home");
        assertCharts(home);
        // The chart time label shows only when the charts come from a live server answer.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_chart_time1).getVisibility());
        TabLayout tabs = home.findViewById(R.id.tab_message_title);
        assertEquals(3, tabs.getTabCount());
        assertEquals("通知公告", tabs.getTabAt(0).getText().toString());
        assertEquals("社区活动", tabs.getTabAt(2).getText().toString());
        controller.destroy();

        // Both the live and the cached server address point at an unreachable port, so every
        // request fails and the charts must come from the cache.
        BaseApplication.setWyUrl("http://127.0.0.1:1/");
        CacheUtils.saveWyUrl("http://127.0.0.1:1/");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = Screens.tab(controller.get(), 0, "home");
        assertCharts(home);
        assertEquals(View.GONE, home.findViewById(R.id.tv_chart_time1).getVisibility());
        controller.destroy();
    }

    private static void assertCharts(View home) {
        // Three chart pages in this order: two pie charts, then a line chart.
        FragmentTabAdapter charts = (FragmentTabAdapter) ((ViewPager) home.findViewById(R.id.vp_chart_home1)).getAdapter();
        assertEquals(3, charts.getCount());
        assertTrue(charts.getItem(0) instanceof FragChartPie && charts.getItem(1) instanceof FragChartPie);
        assertTrue(charts.getItem(2) instanceof FragChartLine);
        assertEquals("工单统计", Screens.text(home, R.id.tv_chart_title1));
    }

    @Test
    public void shortcutsOpenMessagesScanAndPicturesThatAreUploadedForAnOrder() throws Exception {
        Screens.login("zhangsan", "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View home = Screens.tab(main, 0, "home");
        // The view pager container stays hidden for this user.
        assertEquals(View.GONE, home.findViewById(R.id.ll_vp_container).getVisibility());
        Screens.click(home.findViewById(R.id.rl_message));
        Screens.opens(MessageTypeNewActivity.class, main);
        Screens.click(home.findViewById(R.id.rl_scan));
        Screens.opens(ScanActivity.class, main);

        Screens.click(home.findViewById(R.id.rl_camera));
        // The camera shortcut starts a chooser for a result rather than the camera directly.
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        File picture = new File(main.getCacheDir(), "crack.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Delivering the file as the chooser's result starts the upload; settle() waits until the
        // server has answered it.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Screens.settle();
        String url = Screens.page(main);
        // The order page gets the token and the uploaded path, which is the server's numeric
        // prefix, an underscore and the original file name.
        assertTrue(url, url.matches(".*/service/mobile/h5/newKfOrderView\\.do\\?token=.*&imgIds=upload/\\d+_crack\\.jpg"));
        // No dialog is left open once the upload has finished.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        controller.destroy();
    }
}
