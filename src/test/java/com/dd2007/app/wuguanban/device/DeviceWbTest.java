/*
 * Checks the device maintenance and acceptance flow against the StubServer. Task type "1" opens
 * the maintenance list and "4" the acceptance list, as the asserted titles show. Tasks are built
 * with task() and saved to the local DB, screens are driven through the DeviceTestBase helpers,
 * and server state is checked with ask(). Offline submits leave the task in the DB with taskState
 * 1 and start DeviceWbPutInService, whose runs report through DeviceXjSaveEvent into saved.
 */
package com.dd2007.app.wuguanban.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dd2007.app.wuguanban.MVP.activity.main_home.scan.ScanActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.deviceWbInfo.DeviceWbInfoActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.deviceWbList.DeviceWbListActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.TestSupport;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceWbBean;
import com.dd2007.app.wuguanban.service.deviceWbPutIn.DeviceWbPutInService;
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

/** 设备维保 / 验收: the task lists, the record screen (maintenance and acceptance), the upload service. */
@RunWith(RobolectricTestRunner.class)
public class DeviceWbTest extends DeviceTestBase {

    @Test
    public void maintenanceListLoadsAndKeepsLocalEntries() throws Exception {
        // A task already recorded here (taskState 1) with a note, to see that loading the list
        // online keeps the local copy.
        DeviceWbBean local = task("wb2", "中央空调机组", 0, 1);
        local.setMaintenancesm("本地维保记录");
        DbHelper.save(local);

        ActivityController<DeviceWbListActivity> online = list("1");
        assertEquals("待维保", text(online.get(), R.id.tvTitle));
        TestSupport.await(() -> !shown(online.get()).isEmpty());
        List<DeviceWbBean> rows = shown(online.get());
        // The server's own maintenance list, fetched directly for comparison.
        String server = ask("deviceWbTaskList.do", "nativeDbj", "native", "wbOrYs", "1");
        for (DeviceWbBean row : rows) {
            assertEquals(0, row.getMaintenanceType());
            // The id is matched with its quotes, so "wb1" is not found inside "wb12".
            assertTrue(server.contains("\"" + row.getId() + "\""));
        }
        // wb2 keeps the state and note stored locally.
        assertEquals(1, byId(rows, "wb2").getTaskState());
        assertEquals("本地维保记录", byId(rows, "wb2").getMaintenancesm());
        online.pause().stop().destroy();
    }

    @Test
    public void offlineListsShowStoredTasksTapScansMaintenanceFirstAndSearchFilters() throws Exception {
        // Two maintenance tasks (type 0), one unrecorded and one recorded, plus one acceptance
        // task (type 4), all loaded offline.
        DbHelper.saveAll(Arrays.asList(task("m1", "1号电梯", 0, 0), task("m2", "生活水泵", 0, 1), task("a1", "空调机组", 4, 0)));
        offline();
        ActivityController<DeviceWbListActivity> controller = list("1");
        DeviceWbListActivity maintain = controller.get();
        // Only the two type-0 tasks belong to list "1".
        TestSupport.await(() -> shown(maintain).size() == 2);

        // m1 has taskState 0, so the tap asks for a scan of its code rather than opening the
        // record.
        tap(maintain, byId(shown(maintain), "m1"));
        Intent scan = shadowOf(maintain).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("CODE-m1", scan.getStringExtra("deviceNo"));
        // Handing back RESULT_OK with the matching code makes the list open m1's record.
        shadowOf(maintain).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "CODE-m1"));
        assertEquals("m1", opened(maintain).getId());
        // m2 is already recorded (taskState 1), so the tap opens its record with no scan.
        tap(maintain, byId(shown(maintain), "m2"));
        assertEquals("m2", opened(maintain).getId());

        // Asserted right after setText, so the filter runs synchronously as the text changes.
        maintain.<EditText>findViewById(R.id.edt_search).setText("水泵");
        assertEquals(1, shown(maintain).size());
        assertEquals("m2", ((DeviceWbBean) shown(maintain).get(0)).getId());
        controller.pause().stop().destroy();

        ActivityController<DeviceWbListActivity> acceptance = list("4");
        assertEquals("待验收", text(acceptance.get(), R.id.tvTitle));
        TestSupport.await(() -> shown(acceptance.get()).size() == 1);
        // The list is laid out by hand so child 0 exists and its state label can be read.
        RecyclerView rows = acceptance.get().findViewById(R.id.xj_recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // An unrecorded acceptance task shows the pending-acceptance label in its row.
        assertEquals("待验收", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_task_state)).getText().toString());
        tap(acceptance.get(), shown(acceptance.get()).get(0));
        assertEquals("a1", opened(acceptance.get()).getId());
        acceptance.pause().stop().destroy();
    }

    @Test
    public void maintenanceOnlineIsAcceptedAfterRequiredInputAndASecondSubmitIsRefused() throws Exception {
        DeviceWbBean bean = task("wb1", "1号电梯", 0, 0);
        DbHelper.save(bean);
        DeviceWbInfoActivity record = open(DeviceWbInfoActivity.class, bean);
        assertEquals("设备维保", text(record, R.id.tvTitle));
        // Type 0 opens the maintenance form, so the acceptance section stays hidden.
        assertEquals(View.GONE, record.findViewById(R.id.ll_acceptance).getVisibility());

        // An empty maintenance note is refused with a toast and the screen stays.
        submit(record);
        assertEquals("请填写维保说明", TestSupport.toast());
        record.<EditText>findViewById(R.id.edt_maintenancesm).setText("更换曳引机润滑油");
        submit(record);
        TestSupport.await(record::isFinishing);
        // Accepted online, so the task is removed from the local DB.
        assertTrue(DbHelper.getInstance().query(DeviceWbBean.class).isEmpty());
        assertFalse(ask("deviceWbTaskList.do", "wbOrYs", "1").contains("\"wb1\""));
        // The server moved the task from list "1" to list "4", carrying the note entered above.
        assertTrue(ask("deviceWbTaskList.do", "wbOrYs", "4").contains("更换曳引机润滑油"));

        // already maintained on the server: the same record again is refused and the screen stays
        DeviceWbInfoActivity again = open(DeviceWbInfoActivity.class, bean);
        again.<EditText>findViewById(R.id.edt_maintenancesm).setText("再次提交");
        submit(again);
        // The refusal arrives asynchronously, so the toast is awaited rather than read at once.
        TestSupport.await(() -> "维保任务不存在或状态已变化".equals(TestSupport.toast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void acceptanceOfflineIsStoredThenUploadedByTheService() throws Exception {
        DeviceWbBean bean = task("wb3", "生活水泵", 4, 0);
        bean.setMaintenancesm("已更换密封圈");
        DbHelper.save(bean);
        offline();
        DeviceWbInfoActivity record = open(DeviceWbInfoActivity.class, bean);
        assertEquals("设备验收", text(record, R.id.tvTitle));
        // The note from maintenance is shown but locked on the acceptance form.
        assertEquals("已更换密封圈", text(record, R.id.edt_maintenancesm));
        assertFalse(record.findViewById(R.id.edt_maintenancesm).isEnabled());
        assertEquals(View.VISIBLE, record.findViewById(R.id.ll_acceptance).getVisibility());
        assertFalse(text(record, R.id.tv_jsTime).isEmpty());

        // Checks run in order: a result must be chosen, and an unqualified result also needs an
        // acceptance note.
        submit(record);
        assertEquals("请选择验收结果", TestSupport.toast());
        record.<RadioGroup>findViewById(R.id.rg_acceptanceResult).check(R.id.rb_unqualified);
        submit(record);
        assertEquals("请填写验收说明", TestSupport.toast());
        // A qualified result is accepted with no note.
        record.<RadioGroup>findViewById(R.id.rg_acceptanceResult).check(R.id.rb_qualified);
        submit(record);
        TestSupport.await(record::isFinishing);
        // Offline, the record stays in the DB as taskState 1, waiting for upload; rb_qualified was
        // stored as acceptanceResult "1".
        List<DeviceWbBean> pending = DbHelper.queryByColumn(DeviceWbBean.class, "taskState", "1");
        assertEquals(1, pending.size());
        assertEquals("1", pending.get(0).getAcceptanceResult());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DeviceWbPutInService.class.getName(), start.getComponent().getClassName());

        // still offline: one batch, then the service stops and the record waits for the next start
        ServiceController<DeviceWbPutInService> offlineRun = Robolectric.buildService(DeviceWbPutInService.class, start).create();
        TestSupport.await(() -> shadowOf(offlineRun.get()).isStoppedBySelf());
        // The failed attempt is counted in getSaveNetFalse; the event is cleared before the next
        // run.
        assertEquals(1, saved.get(0).getSaveNetFalse());
        assertEquals(1, DbHelper.queryByColumn(DeviceWbBean.class, "taskState", "1").size());
        saved.clear();

        // an expired session's list keeps it too
        online();
        // The login token is kept so it can be restored before the upload.
        String token = BaseApplication.getToken();
        BaseApplication.setToken("expired");
        ActivityController<DeviceWbListActivity> refused = list("4");
        // settle waits for the refused answer to be handled before the store is checked.
        TestSupport.settle();
        refused.pause().stop().destroy();
        assertEquals(1, DbHelper.queryByColumn(DeviceWbBean.class, "taskState", "1").size());
        // Restored before the service runs, so the upload is made with the logged-in session.
        BaseApplication.setToken(token);
        ServiceController<DeviceWbPutInService> service =
                Robolectric.buildService(DeviceWbPutInService.class, start).create().startCommand(0, 1);
        TestSupport.await(() -> !saved.isEmpty());
        assertEquals(1, saved.get(0).getSaveTrue());
        // A successful upload empties the local DB, and the server no longer lists wb3 for
        // acceptance.
        assertTrue(DbHelper.getInstance().query(DeviceWbBean.class).isEmpty());
        assertFalse(ask("deviceWbTaskList.do", "wbOrYs", "4").contains("\"wb3\""));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /**
     * taskType goes in the DEVICE_TASK_TYPE extra; setup() takes the screen to resumed and
     * visible.
     */
    private static ActivityController<DeviceWbListActivity> list(String taskType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceWbListActivity.class)
                .putExtra(DeviceWbListActivity.DEVICE_TASK_TYPE, taskType);
        return Robolectric.buildActivity(DeviceWbListActivity.class, intent).setup();
    }

    /** The record the list screen opened last. */
    private static DeviceWbBean opened(Activity list) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next one.
        return record(shadowOf(list).getNextStartedActivity(), DeviceWbInfoActivity.class);
    }

    private static DeviceWbBean byId(List<DeviceWbBean> rows, String id) {
        for (DeviceWbBean row : rows) {
            if (id.equals(row.getId())) {
                return row;
            }
        }
        // A missing id fails the test with its name.
        throw new AssertionError("no row " + id);
    }

    private static DeviceWbBean task(String id, String name, int maintenanceType, int taskState) {
        DeviceWbBean bean = new DeviceWbBean();
        bean.setId(id);
        // The code is "CODE-" plus the id, e.g. "CODE-m1", which the scan in the offline test
        // expects.
        bean.setCodeId("CODE-" + id);
        bean.setDeviceName(name);
        bean.setSpaceLocation("1号楼");
        bean.setCriterionCode("月度保养");
        bean.setMaintenanceType(maintenanceType);
        bean.setTaskState(taskState);
        return bean;
    }
}
