/*
 * Checks the device inspection flow against the StubServer. It covers the task list loaded online,
 * its offline copy from the local DB, the search box, the tap-to-scan rule, the record screen's
 * checks and the later upload by DeviceXjPutInService. Tasks come from task() with code "DT-" plus
 * the id; unlike the maintenance list, this screen needs no task-type extra. Save events caught by
 * DeviceTestBase count how many records reached the server.
 */
package com.dd2007.app.wuguanban.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dd2007.app.wuguanban.MVP.activity.main_home.scan.ScanActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.deviceXjInfo.DeviceXjInfoActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.deviceXjList.DeviceXjListActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.TestSupport;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjBean;
import com.dd2007.app.wuguanban.service.deviceXjPutIn.DeviceXjPutInService;
import com.dd2007.app.wuguanban.tools.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;
import java.util.List;

/** 设备巡检: the task list (online, offline, search, tap and scan), the record screen, the upload service. */
@RunWith(RobolectricTestRunner.class)
public class DeviceXjTest extends DeviceTestBase {

    @Test
    public void listLoadsKeepsLocalEntriesAndShowsStoredOnesOffline() throws Exception {
        // A task recorded locally (taskState 1) with its own note, to see the online load keep it.
        DeviceXjBean local = task("xj3", "配电柜", "配电室", "检查温度及指示灯", 1);
        local.setInspectionsm("本地记录");
        DbHelper.save(local);

        // Built with no intent extras; the load begins on its own, as the await below shows.
        ActivityController<DeviceXjListActivity> online = Robolectric.buildActivity(DeviceXjListActivity.class).setup();
        assertEquals("待巡检", text(online.get(), R.id.tvTitle));
        TestSupport.await(() -> !shown(online.get()).isEmpty());
        List<DeviceXjBean> rows = shown(online.get());
        String server = ask("deviceXjTaskList.do", "nativeDbj", "native");
        for (DeviceXjBean row : rows) {
            // The quoted id must be in the answer, so every shown row is a task the server
            // returned.
            assertTrue(server.contains("\"" + row.getId() + "\""));
        }
        // xj3 keeps the state and note stored here.
        assertEquals(1, byId(rows, "xj3").getTaskState());
        assertEquals("本地记录", byId(rows, "xj3").getInspectionsm());
        online.pause().stop().destroy();

        // an expired session's answer leaves the store as it was, for the offline list below
        BaseApplication.setToken("expired");
        ActivityController<DeviceXjListActivity> refused = Robolectric.buildActivity(DeviceXjListActivity.class).setup();
        // Waits until the refused request and its answer are handled, so the offline list below
        // reads the store after the refusal.
        TestSupport.settle();
        refused.pause().stop().destroy();

        offline();
        ActivityController<DeviceXjListActivity> offline = Robolectric.buildActivity(DeviceXjListActivity.class).setup();
        // The offline list shows as many rows as the online load did, so the store held every one
        // of them.
        TestSupport.await(() -> shown(offline.get()).size() == rows.size());
        // xj3's local state survives both the online load and the refused one.
        assertEquals(1, byId(shown(offline.get()), "xj3").getTaskState());
        offline.pause().stop().destroy();
    }

    @Test
    public void searchFiltersStoredTasksByNameLocationOrCode() throws Exception {
        // Three tasks, each with a distinct name, location and criterion code.
        DbHelper.saveAll(Arrays.asList(task("s1", "1号电梯", "1号楼大堂", "检查噪音", 0),
                task("s2", "生活水泵", "地下泵房", "检查压力", 0), task("s3", "配电柜", "配电室", "检查温度", 0)));
        offline();
        ActivityController<DeviceXjListActivity> controller = Robolectric.buildActivity(DeviceXjListActivity.class).setup();
        DeviceXjListActivity activity = controller.get();
        TestSupport.await(() -> shown(activity).size() == 3);
        EditText search = activity.findViewById(R.id.edt_search);
        // Each term hits one field only: name, then location, then criterion code.
        String[][] cases = {{"水泵", "s2"}, {"配电室", "s3"}, {"噪音", "s1"}};
        for (String[] c : cases) {
            search.setText(c[0]);
            List<DeviceXjBean> rows = shown(activity);
            assertEquals(1, rows.size());
            assertEquals(c[1], rows.get(0).getId());
        }
        search.setText("");
        assertEquals(3, shown(activity).size());
        controller.pause().stop().destroy();
    }

    @Test
    public void tapOpensARecordedTaskAndScansTheOthersFirst() throws Exception {
        // t1 is already recorded (taskState 1); t2 is not.
        DbHelper.saveAll(Arrays.asList(task("t1", "1号电梯", "1号楼", "检查噪音", 1), task("t2", "生活水泵", "泵房", "检查压力", 0)));
        offline();
        ActivityController<DeviceXjListActivity> controller = Robolectric.buildActivity(DeviceXjListActivity.class).setup();
        DeviceXjListActivity list = controller.get();
        TestSupport.await(() -> shown(list).size() == 2);

        // A recorded task opens straight into its record.
        tap(list, byId(shown(list), "t1"));
        assertEquals("t1", opened(list).getId());
        tap(list, byId(shown(list), "t2"));
        Intent scan = shadowOf(list).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scan is told the code that t2 must carry.
        assertEquals("DT-t2", scan.getStringExtra("deviceNo"));

        // another device's code: the scan screen stays and gives no RESULT_OK
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        // onCodeScanned is called directly, so no camera is involved.
        scanner.onCodeScanned("DT-t1");
        assertFalse(scanner.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("二维码与该设备不符，请扫描正确的设备二维码", TestSupport.toast());
        // the device's own code returns RESULT_OK, and the list opens the record
        scanner.onCodeScanned("DT-t2");
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The scanner's own result intent is handed back, so the list sees exactly what
        // ScanActivity returned.
        shadowOf(list).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        assertEquals("t2", opened(list).getId());
        controller.pause().stop().destroy();
    }

    @Test
    public void recordOnlineIsAcceptedAfterRequiredInputAndASecondSubmitIsRefused() throws Exception {
        DeviceXjBean bean = task("xj1", "1号电梯", "1号楼大堂", "检查运行噪音及按钮", 0);
        DbHelper.save(bean);
        DeviceXjInfoActivity record = open(DeviceXjInfoActivity.class, bean);
        assertEquals("1号电梯", text(record, R.id.tv_deviceName));
        assertEquals("DT-xj1", text(record, R.id.tv_codeId));

        // Checks run in order: a result first, and an abnormal result also needs a note; the
        // screen stays until both pass.
        submit(record);
        assertEquals("请选择巡检结果", TestSupport.toast());
        record.<RadioGroup>findViewById(R.id.rg_inspectionResult).check(R.id.rb_abnormal);
        submit(record);
        assertEquals("请填写异常说明", TestSupport.toast());
        assertFalse(record.isFinishing());
        record.<EditText>findViewById(R.id.edt_inspectionsm).setText("运行噪音偏大");
        submit(record);
        TestSupport.await(record::isFinishing);
        // Accepted online: the local DB is emptied and one save event is posted.
        assertTrue(DbHelper.getInstance().query(DeviceXjBean.class).isEmpty());
        assertEquals(1, saved.size());
        assertFalse(ask("deviceXjTaskList.do", "nativeDbj", "native").contains("\"xj1\""));

        // done on the server now: a second submit is refused with the server's message and the screen stays
        DeviceXjInfoActivity again = open(DeviceXjInfoActivity.class, bean);
        // A normal result needs no note, so this submit reaches the server.
        again.<RadioGroup>findViewById(R.id.rg_inspectionResult).check(R.id.rb_normal);
        submit(again);
        TestSupport.await(() -> "巡检任务不存在或已提交".equals(TestSupport.toast()));
        assertFalse(again.isFinishing());
        // The refusal posts no further save event.
        assertEquals(1, saved.size());
    }

    @Test
    public void recordOfflineIsStoredThenUploadedByTheService() throws Exception {
        DeviceXjBean bean = task("xj2", "生活水泵", "地下一层泵房", "检查压力表读数", 0);
        DbHelper.save(bean);
        offline();
        DeviceXjInfoActivity record = open(DeviceXjInfoActivity.class, bean);
        // A normal result needs no note, so checking it is enough to submit offline.
        record.<RadioGroup>findViewById(R.id.rg_inspectionResult).check(R.id.rb_normal);
        submit(record);
        TestSupport.await(record::isFinishing);
        List<DeviceXjBean> pending = DbHelper.queryByColumn(DeviceXjBean.class, "taskState", "1");
        assertEquals(1, pending.size());
        // Stored as taskState 1 awaiting upload, with rb_normal saved as inspectionResult "1".
        assertEquals("1", pending.get(0).getInspectionResult());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DeviceXjPutInService.class.getName(), start.getComponent().getClassName());

        // Back online before the service runs, so its upload reaches the StubServer.
        online();
        // create() then startCommand (flags 0, startId 1) runs the upload once.
        ServiceController<DeviceXjPutInService> service =
                Robolectric.buildService(DeviceXjPutInService.class, start).create().startCommand(0, 1);
        TestSupport.await(() -> !saved.isEmpty());
        // One task in the batch, and one saved.
        assertEquals(1, saved.get(0).getTaskSize());
        assertEquals(1, saved.get(0).getSaveTrue());
        assertTrue(DbHelper.getInstance().query(DeviceXjBean.class).isEmpty());
        assertFalse(ask("deviceXjTaskList.do", "nativeDbj", "native").contains("\"xj2\""));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification has been posted by the time the upload is done.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** The record the list screen opened last. */
    private static DeviceXjBean opened(Activity list) {
        // Each call consumes the next started intent, which must be for DeviceXjInfoActivity.
        return record(shadowOf(list).getNextStartedActivity(), DeviceXjInfoActivity.class);
    }

    private static DeviceXjBean byId(List<DeviceXjBean> rows, String id) {
        for (DeviceXjBean row : rows) {
            if (id.equals(row.getId())) {
                return row;
            }
        }
        throw new AssertionError("no row " + id);
    }

    private static DeviceXjBean task(String id, String name, String location, String code, int taskState) {
        DeviceXjBean bean = new DeviceXjBean();
        bean.setId(id);
        // "DT-" plus the id, e.g. "DT-t2", the code the scan tests expect.
        bean.setCodeId("DT-" + id);
        bean.setDeviceName(name);
        bean.setSpaceLocation(location);
        bean.setCriterionCode(code);
        bean.setTaskState(taskState);
        return bean;
    }
}
