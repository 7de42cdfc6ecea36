/*
 * Checks the work tab of the main screen: which module sections it fills for a user, which screen
 * each module row opens, and the counts, common functions and slides it loads. The tap() helper
 * clicks a row of a section list and asserts the activity that main started, so each test sets
 * main before using it. One test makes the server mark a notice read and another answer garbage,
 * and checks that showing the tab again asks for the counts again while unreadable answers leave
 * the slides alone.
 */
package com.dd2007.app.wuguanban.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dd2007.app.wuguanban.MVP.activity.main.MainActivity;
import com.dd2007.app.wuguanban.MVP.activity.message.MessageTypeNewActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.deviceWbList.DeviceWbListActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.deviceXjList.DeviceXjListActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.owe_the_check.OweTheCheckActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.patrolList.PatrolListActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.workorderList.WorkorderListActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.TestSupport;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.web.DDWeb;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The work tab: modules in their sections opening their screens, common functions, slides and counts. */
@RunWith(RobolectricTestRunner.class)
public class MainWorkFragmentTest {

    /**
     * The main screen of the running test; tap() checks the activities it started.
     */
    private MainActivity main;

    @Test
    public void modulesFillTheirSectionsAndOpenTheScreensTheyName() throws Exception {
        Screens.login("zhangsan", "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        View work = Screens.tab(main, 1, "work");
        // The office section stays hidden for this user, while the device section holds three
        // modules.
        assertEquals(View.GONE, work.findViewById(R.id.ll_oa_manage).getVisibility());
        assertEquals(3, ((RecyclerView) work.findViewById(R.id.rv_device_manage)).getAdapter().getItemCount());

        tap(work, R.id.rv_device_manage, 0, DeviceXjListActivity.class);
        Intent wb = tap(work, R.id.rv_device_manage, 1, DeviceWbListActivity.class);
        // The second and third device modules open the same list screen and differ only in the
        // task type extra, 1 or 4.
        assertEquals("1", wb.getStringExtra(DeviceWbListActivity.DEVICE_TASK_TYPE));
        Intent ys = tap(work, R.id.rv_device_manage, 2, DeviceWbListActivity.class);
        assertEquals("4", ys.getStringExtra(DeviceWbListActivity.DEVICE_TASK_TYPE));
        tap(work, R.id.rv_patrol, 0, PatrolListActivity.class);
        tap(work, R.id.rv_work, 0, WorkorderListActivity.class);
        Screens.click(work.findViewById(R.id.rl_message));
        Screens.opens(MessageTypeNewActivity.class, main);
        controller.destroy();
    }

    @Test
    public void countsFunctionsAndSlidesLoadOnEveryShowAndOtherModulesOpenTheirPage() throws Exception {
        Screens.login("wangwu", "111111");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        View work = Screens.tab(main, 1, "work");
        // Unread message count shown on the work tab for this user.
        assertEquals("7", Screens.text(work, R.id.tv_redIcon_msg_num));
        assertEquals(3, ((RecyclerView) work.findViewById(R.id.RecyclerView)).getAdapter().getItemCount());
        // The banner's first child is its ViewPager, whose adapter holds one page per slide.
        assertEquals(2, ((ViewPager) ((ViewGroup) work.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        View patrol = Screens.row(work, R.id.rv_patrol, 0);
        // The patrol row shows its count badge with one pending task.
        assertEquals("1", Screens.text(patrol, R.id.tv_num));
        assertEquals(View.VISIBLE, patrol.findViewById(R.id.tv_num).getVisibility());

        // Office modules open a web page instead of a native screen.
        String page = tap(work, R.id.rv_oa_manage, 0, DDWeb.class).getStringExtra("source_url");
        assertTrue(page, page.startsWith(BaseApplication.getWyUrl() + "1_0/service/mobile/h5/oaList.do?token="));

        // a notice read elsewhere: the count is asked again when the tab shows again
        new OkHttpClient().newCall(new Request.Builder().url(TestSupport.server().url()
                + "CrNotice/send/detailsPage.do?sign=tz&id=n1&token=" + BaseApplication.getToken()).build()).execute().close();
        Screens.tab(main, 2, "mine");
        assertEquals("6", Screens.text(Screens.tab(main, 1, "work"), R.id.tv_redIcon_msg_num));

        // unreadable answers on the next show leave the slides as they are
        HttpServer broken = TestSupport.answering("<html>502</html>");
        BaseApplication.setWyUrl(TestSupport.url(broken));
        Screens.tab(main, 2, "mine");
        work = Screens.tab(main, 1, "work");
        // The two slides from the earlier load are kept.
        assertEquals(2, ((ViewPager) ((ViewGroup) work.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        // Stops the extra server at once so its port is freed.
        broken.stop(0);
        controller.destroy();
    }

    @Test
    public void arrearsModuleOpensTheArrearsList() throws Exception {
        Screens.login("lisi", "654321");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Intent opened = tap(Screens.tab(main, 1, "work"), R.id.rv_work_manage, 0, OweTheCheckActivity.class);
        // The arrears screen is started with the very intent the work tab sent, so any extras it
        // carries are read.
        OweTheCheckActivity owe = Robolectric.buildActivity(OweTheCheckActivity.class, opened).setup().get();
        assertEquals("欠费查缴", Screens.text(owe.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals(5, ((RecyclerView) owe.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        controller.destroy();
    }

    private Intent tap(View work, int list, int position, Class<?> screen) {
        // The row must already be laid out, as Screens.row() requires.
        Screens.click(Screens.row(work, list, position));
        return Screens.opens(screen, main);
    }
}
