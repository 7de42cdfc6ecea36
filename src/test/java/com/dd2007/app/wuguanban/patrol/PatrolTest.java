/*
 * Robolectric tests drive the patrol screens against the test server that TestSupport provides:
 * the task list, a task's points, recording a point by scanning its code, the upload service, the
 * detail screen and the overtime explanation. Every test starts from an emptied cache and database
 * and a fresh login. It then seeds DbHelper rows, builds each activity and starts by hand the next
 * activity or service named in the intents the previous one started. Going offline means pointing
 * the base URL at a closed port. serverPoint reads the server's own copy of a point, so it can be
 * compared with what the app stored.
 */
package com.dd2007.app.wuguanban.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.wuguanban.MVP.activity.ImageShow.ImageShowActivity;
import com.dd2007.app.wuguanban.MVP.activity.main_home.scan.ScanActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.patrolAction.patrolInfo.PatrolInfoActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.patrolAction.patrolOvertime.PatrolOvertimeActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.patrolList.PatrolListActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.patrolSonList.PatrolSonListActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.TestSupport;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolSonTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.PatrolSaveEvent;
import com.dd2007.app.wuguanban.service.patrolTaskPutIn.PatrolTaskPutInService;
import com.dd2007.app.wuguanban.tools.CacheUtils;
import com.dd2007.app.wuguanban.tools.DbHelper;
import com.dd2007.app.wuguanban.web.DDWeb;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** 待巡逻 list, recording a point, its upload, the detail and the overtime screens. */
@RunWith(RobolectricTestRunner.class)
public class PatrolTest {

    /**
     * Port 1 on loopback, where requests are expected to fail with a connection error; the offline
     * test asserts the app's network-error toast after switching to it.
     */
    private static final String CLOSED = "http://127.0.0.1:1/";

    @Before
    public void setUp() throws Exception {
        // Both stores are emptied before logging in, so tasks and points a previous test stored
        // can't be merged into this test's list.
        CacheUtils.clear();
        DbHelper.clearAll();
        TestSupport.login("zhangsan", "123456");
    }

    @Test
    public void listCarriesOverStoredPointsSearchesFiltersAndShowsStoredOffline() throws Exception {
        // pt1 stored with ps2 recorded here and not uploaded yet
        PatrolSonTaskBean recorded = new PatrolSonTaskBean();
        // taskState 1 marks a point recorded on the device and waiting for upload; the upload test
        // later finds pending points by querying taskState "1".
        recorded.setId("ps2");
        recorded.setTaskState(1);
        recorded.setPatrolResult(1);
        // and ps1, never recorded here, stored with a state the server no longer has
        PatrolSonTaskBean older = new PatrolSonTaskBean();
        older.setId("ps1");
        // 3 differs from the server's value, so the assertion below can show that the server's
        // result replaces a stale stored one.
        older.setPatrolResult(3);
        PatrolTaskBean stored = new PatrolTaskBean();
        stored.setId("pt1");
        stored.setSonTaskList(new ArrayList<>(Arrays.asList(older, recorded)));
        DbHelper.save(stored);

        // setup() runs create, start and resume, which is what starts the list load.
        ActivityController<PatrolListActivity> controller = Robolectric.buildActivity(PatrolListActivity.class).setup();
        PatrolListActivity list = controller.get();
        RecyclerView tasks = list.findViewById(R.id.xj_recycler_view);
        // Two rows come from the server, pt1 and pt2. Reading them before they arrive would see an
        // empty adapter.
        awaitItems(tasks, 2);
        assertEquals("A区夜间巡更", text(item(tasks, 0), R.id.tv_place_name));
        assertEquals("不定时", text(item(tasks, 1), R.id.tv_patrol_type));
        // Still two stored tasks: the server's pt1 is merged with the stored pt1 instead of being
        // added beside it.
        assertEquals(2, DbHelper.getInstance().query(PatrolTaskBean.class).size());
        // The merge keeps the local state of a point recorded here (ps2 stays at 1) but takes the
        // server's result for ps1 instead of the stored 3.
        assertEquals(1, point(storedTask("pt1"), "ps2").getTaskState());
        assertEquals(serverPoint("ps1").get("patrolResult").getAsInt(), point(storedTask("pt1"), "ps1").getPatrolResult());

        EditText search = list.findViewById(R.id.edt_search);
        // Filtering runs on each text change, so the adapter is checked right away with no await.
        search.setText("XJ-B");
        assertEquals("pt2", task(tasks, 0).getId());
        assertEquals(1, tasks.getAdapter().getItemCount());
        search.setText("A区夜间");
        assertEquals("pt1", task(tasks, 0).getId());
        assertEquals(1, tasks.getAdapter().getItemCount());
        // Clearing the search restores both tasks before the drawer filter is tried on the full
        // list.
        search.setText("");

        // Opens the filter drawer; position 2 in its list is the untimed type, and confirming
        // leaves only pt2.
        click(list.btnRight);
        click(item(list.findViewById(R.id.drawer_recyclerview), 2)); // 不定时
        click(list.findViewById(R.id.btn_confirm));
        assertEquals(1, tasks.getAdapter().getItemCount());
        assertEquals("pt2", task(tasks, 0).getId());

        // Tapping a task starts the points screen with the whole task bean as the serializable
        // "patrolTask" extra.
        click(item(tasks, 0));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PatrolSonListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pt2", ((PatrolTaskBean) next.getSerializableExtra("patrolTask")).getId());

        // a web save event reloads on resume
        controller.pause();
        // The event is posted while paused and the stored tasks are deleted, so only a reload on
        // resume can bring the table back to two rows.
        EventBus.getDefault().post(new PatrolSaveEvent());
        DbHelper.deleteAll(PatrolTaskBean.class);
        controller.resume();
        TestSupport.await(() -> DbHelper.getInstance().query(PatrolTaskBean.class).size() == 2);

        // The app is switched offline only after the earlier screens have stored both tasks, so
        // the new list falls back to them.
        offline();
        PatrolListActivity off = Robolectric.buildActivity(PatrolListActivity.class).setup().get();
        TestSupport.await(() -> "网络异常，请检查网络连接".equals(TestSupport.toast()));
        RecyclerView offTasks = off.findViewById(R.id.xj_recycler_view);
        // Despite the network-error toast the rows still appear, read from the database, and the
        // drawer filter (position 1, timed) works on them too.
        awaitItems(offTasks, 2);
        click(off.btnRight);
        click(item(off.findViewById(R.id.drawer_recyclerview), 1)); // 定时
        click(off.findViewById(R.id.btn_confirm));
        assertEquals(1, offTasks.getAdapter().getItemCount());
        assertEquals("pt1", task(offTasks, 0).getId());
    }

    @Test
    public void refusedAnswerKeepsTheStoredPointsAndATaskWithoutPointsLoads() throws Exception {
        PatrolSonTaskBean recorded = new PatrolSonTaskBean();
        recorded.setId("ps2");
        recorded.setTaskState(1);
        PatrolTaskBean stored = new PatrolTaskBean();
        stored.setId("pt1");
        stored.setSonTaskList(new ArrayList<>(Arrays.asList(recorded)));
        DbHelper.save(stored);

        // an expired session: the message and an empty list; the point still waits for upload
        BaseApplication.setToken("expired");
        RecyclerView refused = Robolectric.buildActivity(PatrolListActivity.class).setup().get().findViewById(R.id.xj_recycler_view);
        TestSupport.await(() -> "登录已失效".equals(TestSupport.toast()));
        assertTrue(((BaseQuickAdapter<?, ?>) refused.getAdapter()).getData().isEmpty());
        assertEquals(1, point(storedTask("pt1"), "ps2").getTaskState());

        // the server sends the stored task without its points
        HttpServer bare = TestSupport.answering("{\"state\":true,\"data\":[{\"id\":\"pt1\",\"placeName\":\"A区\"}]}");
        BaseApplication.setWyUrl(TestSupport.url(bare));
        RecyclerView tasks = Robolectric.buildActivity(PatrolListActivity.class).setup().get().findViewById(R.id.xj_recycler_view);
        awaitItems(tasks, 1);
        // The stored task takes the server's place name even though the answer carried no points
        // for it.
        assertEquals("A区", storedTask("pt1").getPlaceName());
        // A delay of 0 stops the one-off server at once, so its port is released before the next
        // test.
        bare.stop(0);
    }

    @Test
    public void pointRecordedOfflineIsStoredThenUploaded() throws Exception {
        // The task is opened while online and the app goes offline afterwards, so the save and the
        // first upload run without a server.
        PatrolSonListActivity son = openTask(0);
        offline();
        RecyclerView points = son.findViewById(R.id.rv_son_task);
        assertEquals("A区东门", text(item(points, 0), R.id.tv_place_name));
        assertEquals("待巡逻", text(item(points, 0), R.id.tv_patrol_state));

        // A point still waiting for patrol starts the scanner for a result, not the detail screen.
        click(item(points, 0));
        ShadowActivity.IntentForResult scan = shadowOf(son).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
        // A code that doesn't match the point's own is refused with a toast and the scanner stays
        // open; the matching code finishes it.
        scanner.onCodeScanned("A-02");
        assertEquals("二维码与该设备不符，请扫描正确的设备二维码", TestSupport.toast());
        assertFalse(scanner.isFinishing());
        scanner.onCodeScanned("A-01");
        assertTrue(scanner.isFinishing());
        // The scanner's result is handed back by hand. It opens the record panel, which shows the
        // place and the code separated by two spaces.
        shadowOf(son).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(View.VISIBLE, son.findViewById(R.id.ll_record).getVisibility());
        assertEquals("A区东门  A-01", text(son.getWindow().getDecorView(), R.id.tv_record_place));

        click(son.findViewById(R.id.rb_abnormal));
        click(son.findViewById(R.id.btn_save));
        // Choosing abnormal makes the remark required, so the first save is refused before
        // anything is stored.
        assertEquals("请输入异常说明", TestSupport.toast());
        ((EditText) son.findViewById(R.id.edt_abnormalRemark)).setText("门禁损坏");
        // The first cell of the picture grid opens a picker for a result; a three-byte file in the
        // cache directory is returned as its file Uri.
        click(item(son.findViewById(R.id.rv_choose_img), 0));
        ShadowActivity.IntentForResult gallery = shadowOf(son).getNextStartedActivityForResult();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "door.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(son).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        click(son.findViewById(R.id.btn_save));

        // The saved point is stored with taskState 1, result 2 (the detail screen later shows this
        // as abnormal) and the one chosen picture, and the row turns to waiting for upload.
        List<PatrolSonTaskBean> pending = DbHelper.queryByColumn(PatrolSonTaskBean.class, "taskState", "1");
        assertEquals(1, pending.size());
        assertEquals(2, pending.get(0).getPatrolResult());
        assertEquals(1, pending.get(0).getSelectList().size());
        assertEquals("待上传", text(item(points, 0), R.id.tv_patrol_state));
        // Saving also starts the upload service. Robolectric only records that start, so the
        // service is built below from this intent.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PatrolTaskPutInService.class.getName(), start.getComponent().getClassName());

        // offline: the point waits for the next start
        ServiceController<PatrolTaskPutInService> first = Robolectric.buildService(PatrolTaskPutInService.class, start).create();
        TestSupport.await(() -> shadowOf(first.get()).isStoppedBySelf());
        assertEquals(1, DbHelper.queryByColumn(PatrolSonTaskBean.class, "taskState", "1").size());
        assertEquals(0, serverPoint("ps1").get("patrolResult").getAsInt());

        online();
        // The same start intent is run again once online. This time the pending row goes, and the
        // server holds the result, the remark and a picture path under upload/.
        ServiceController<PatrolTaskPutInService> second = Robolectric.buildService(PatrolTaskPutInService.class, start).create();
        TestSupport.await(() -> shadowOf(second.get()).isStoppedBySelf());
        assertTrue(DbHelper.queryByColumn(PatrolSonTaskBean.class, "taskState", "1").isEmpty());
        JsonObject uploaded = serverPoint("ps1");
        assertEquals(2, uploaded.get("patrolResult").getAsInt());
        assertEquals("门禁损坏", uploaded.get("abnormalRemark").getAsString());
        assertTrue(uploaded.get("filePaths").getAsString().startsWith("upload/"));
        // The already open points screen shows the new state without being resumed.
        assertEquals("已巡逻", text(item(points, 0), R.id.tv_patrol_state));

        // the patrolled point opens its details
        click(item(points, 0));
        Intent info = shadowOf(son).getNextStartedActivity();
        assertEquals(PatrolInfoActivity.class.getName(), info.getComponent().getClassName());
        PatrolInfoActivity detail = Robolectric.buildActivity(PatrolInfoActivity.class, info).setup().get();
        assertEquals("异常", text(detail.getWindow().getDecorView(), R.id.tv_patrolResult));
    }

    @Test
    public void detailShowsResultPicturesAndLinkedWorkOrder() throws Exception {
        // Position 1 is pt2, whose second point the server already lists as patrolled, with a
        // remark, a picture and a work order.
        PatrolSonListActivity son = openTask(1);
        RecyclerView points = son.findViewById(R.id.rv_son_task);
        assertEquals("已巡逻", text(item(points, 1), R.id.tv_patrol_state));
        assertEquals("2026-12-14 20:00:00", text(item(points, 1), R.id.tv_patrol_time));
        click(item(points, 1));
        Intent info = shadowOf(son).getNextStartedActivity();
        assertEquals(PatrolInfoActivity.class.getName(), info.getComponent().getClassName());

        PatrolInfoActivity detail = Robolectric.buildActivity(PatrolInfoActivity.class, info).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("B区水景", text(screen, R.id.tv_placeName));
        assertEquals("异常", text(screen, R.id.tv_patrolResult));
        assertEquals("水泵异响", text(screen, R.id.tv_abnormalRemark));
        assertEquals("GD20261214001", text(screen, R.id.tv_workOderNo));

        click(item(detail.findViewById(R.id.rv_choose_img), 0));
        Intent image = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), image.getComponent().getClassName());
        // The picture's stored path is relative, and the tap opens it at the server URL joined
        // with that path.
        assertEquals(TestSupport.server().url() + "upload/ps4_1.jpg", image.getStringExtra("imageUrl"));

        click(detail.findViewById(R.id.tv_workOderNo));
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(DDWeb.class.getName(), web.getComponent().getClassName());
        // The work-order link is built from ApiUrls.getUrl with a fixed path, then "&mid=" and the
        // order id o1.
        assertEquals(ApiUrls.getUrl("1_7/service/mobile/h5/stayDo.do?state=2,3") + "&mid=o1",
                web.getStringExtra("source_url"));
    }

    @Test
    public void overtimeExplanationRefusedWhenEmptyThenStoredAndShownReadOnly() throws Exception {
        // The list controller is kept so it can be paused while the overtime screen is open and
        // resumed afterwards, as when returning to the list.
        ActivityController<PatrolListActivity> controller = Robolectric.buildActivity(PatrolListActivity.class).setup();
        PatrolSonListActivity son = openTask(controller, 1);
        controller.pause();
        RecyclerView points = son.findViewById(R.id.rv_son_task);
        // The third point of pt2 has expired, so its row shows the expired state and opens the
        // overtime screen.
        assertEquals("已过期", text(item(points, 2), R.id.tv_patrol_state));
        click(item(points, 2));
        Intent open = shadowOf(son).getNextStartedActivity();
        assertEquals(PatrolOvertimeActivity.class.getName(), open.getComponent().getClassName());

        PatrolOvertimeActivity overtime = Robolectric.buildActivity(PatrolOvertimeActivity.class, open).setup().get();
        // An empty explanation is refused with a toast and the screen stays open.
        click(overtime.findViewById(R.id.btn_submit));
        assertEquals("请输入过期说明", TestSupport.toast());
        assertFalse(overtime.isFinishing());
        ((EditText) overtime.findViewById(R.id.edt_gqRemark)).setText("夜班人手不足");
        click(overtime.findViewById(R.id.btn_submit));
        // Submitting posts to the server and finishes only when the answer arrives, hence the
        // await before checking ps7 on the server.
        TestSupport.await(overtime::isFinishing);
        assertEquals("夜班人手不足", serverPoint("ps7").get("gqRemark").getAsString());

        // back on the list: it reloads, and the point shows its explanation read-only
        controller.resume();
        TestSupport.await(() -> "夜班人手不足".equals(point(storedTask("pt2"), "ps7").getGqRemark()));
        // Reopening the task from the reloaded list passes the updated point, so the overtime
        // screen opens read-only with the remark filled in and no submit button.
        PatrolSonListActivity again = openTask(controller, 1);
        click(item(again.findViewById(R.id.rv_son_task), 2));
        PatrolOvertimeActivity shown = Robolectric.buildActivity(PatrolOvertimeActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        EditText remark = shown.findViewById(R.id.edt_gqRemark);
        assertEquals("夜班人手不足", remark.getText().toString());
        assertFalse(remark.isEnabled());
        assertEquals(View.GONE, shown.findViewById(R.id.btn_submit).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    private static PatrolSonListActivity openTask(int position) throws Exception {
        // Builds a fresh list screen each call; use the overload with a controller to reopen from
        // a list that already exists.
        return openTask(Robolectric.buildActivity(PatrolListActivity.class).setup(), position);
    }

    /** Waits for the list's tasks, taps the one at position and starts the points screen it asks for. */
    private static PatrolSonListActivity openTask(ActivityController<PatrolListActivity> controller, int position)
            throws Exception {
        RecyclerView tasks = controller.get().findViewById(R.id.xj_recycler_view);
        // Waits for both tasks, so the helper assumes the server still lists exactly two.
        awaitItems(tasks, 2);
        click(item(tasks, position));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        // The points screen is built from the intent the list started, so it gets the same task
        // extra as in the app.
        return Robolectric.buildActivity(PatrolSonListActivity.class, next).setup().get();
    }

    private static void offline() {
        // Both the in-memory URL and the cached one are changed, so the screens and the upload
        // service built after this all reach the closed port.
        BaseApplication.setWyUrl(CLOSED);
        CacheUtils.saveWyUrl(CLOSED);
    }

    private static void online() {
        BaseApplication.setWyUrl(TestSupport.server().url());
        CacheUtils.saveWyUrl(TestSupport.server().url());
    }

    private static void awaitItems(RecyclerView list, int count) throws Exception {
        // The adapter is read once; the await then polls its data until the size equals count
        // exactly, so more rows keep it waiting too.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestSupport.await(() -> adapter.getData().size() == count);
    }

    private static PatrolTaskBean task(RecyclerView list, int position) {
        // Reads the adapter's data, not the views, so it sees the filtered list as it is now.
        return (PatrolTaskBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(position);
    }

    /** The row at position, laid out so that it can be read and tapped. */
    private static View item(RecyclerView list, int position) {
        // A detached RecyclerView has no size and binds no rows; a fixed 1080x1920 layout binds
        // the visible ones. A position off screen would have no view holder and fail here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View view) {
        view.performClick();
        // Running the main looper's pending work lets the toasts, adapter updates and intents that
        // the click posted land before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }


    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static PatrolTaskBean storedTask(String id) {
        // Throws an IndexOutOfBoundsException when no stored task has this id.
        return DbHelper.queryByColumn(PatrolTaskBean.class, "id", id).get(0);
    }

    private static PatrolSonTaskBean point(PatrolTaskBean task, String id) {
        for (PatrolSonTaskBean point : task.getSonTaskList()) {
            if (id.equals(point.getId())) {
                return point;
            }
        }
        // A missing point fails the test with its id instead of returning null.
        throw new AssertionError("no point " + id);
    }

    /** The point as the server holds it (its full list, taskState ""). */
    private static JsonObject serverPoint(String id) throws Exception {
        // Calls the same list endpoint as the app, with its own OkHttp client, using the logged-in
        // token and user id.
        Request request = new Request.Builder().url(TestSupport.server().url() + "1_0/mobile/patrolTaskList.do")
                .post(new FormBody.Builder().add("token", BaseApplication.getToken())
                        .add("userId", BaseApplication.getUserId()).add("taskState", "").build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        // Walks every task's sonTaskList; a task without that array would make getAsJsonArray
        // return null here.
        for (JsonElement task : new JsonParser().parse(body).getAsJsonObject().getAsJsonArray("data")) {
            for (JsonElement point : task.getAsJsonObject().getAsJsonArray("sonTaskList")) {
                if (id.equals(point.getAsJsonObject().get("id").getAsString())) {
                    return point.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("server has no point " + id);
    }
}
