/*
 * Tests the pending-orders list and the order detail screen against the seeded test server,
 * starting each case from Orders.reset. The first case checks what the reset's list load stored
 * (button names, parameters and option tables), then search, the state, age and type filters, and
 * what tapping a row opens. Other cases check that unsent local edits and offline finishes survive
 * reloads, and that detail actions post to the server and update the stored order's state. The
 * last case checks the rules the detail screen applies before opening the finish form. Helpers
 * press bottom buttons by name, fill action dialogs and read the ids shown.
 */
package com.dd2007.app.wuguanban.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.dd2007.app.wuguanban.MVP.activity.work.workorderInfo.WorkorderInfoActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.workorderList.WorkorderListActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.workorderPutIn.WorkorderPutInActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.TestSupport;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.okhttp3.entity.bean.WorkOrderBtnBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderPropectListBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderPtcanshuBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTslbListBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTypeListBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkWupinSaveBean;
import com.dd2007.app.wuguanban.tools.CacheUtils;
import com.dd2007.app.wuguanban.tools.DbHelper;
import com.dd2007.app.wuguanban.view.dialog.ConfirmDialog;
import com.dd2007.app.wuguanban.view.dialog.GdTypeDialog;
import com.dd2007.app.wuguanban.web.DDWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 待办结 (what a load stores, filters, taps, reloads, offline) and 工单详情 (fields, actions, the rules before 办结). */
@RunWith(RobolectricTestRunner.class)
public class WorkorderListTest {

    @Before
    public void setUp() throws Exception {
        Orders.reset();
    }

    @Test
    public void loadStoresTheAnswerFiltersAndOpensOrders() throws Exception {
        // These names were cached by the reset's list load; the detail screen below shows a subset
        // of them.
        assertEquals("跟进,退单,取消,挂单,催办,转交,协办,办结,更换协办人", CacheUtils.getButtonNames());
        assertEquals("yes", DbHelper.getInstance().query(WorkOrderPtcanshuBean.class).get(0).getZhijiebanjie());
        // Each option table must hold at least three rows after the load.
        for (Class<?> table : Arrays.asList(WorkOrderPropectListBean.class, WorkWupinSaveBean.class,
                WorkOrderTslbListBean.class, WorkOrderTypeListBean.class)) {
            assertTrue(DbHelper.getInstance().query(table).size() >= 3);
        }
        WorkorderListActivity list = Orders.list(3);
        EditText search = list.findViewById(R.id.edt_search);
        // Search narrows the list by text or by order number; the empty text is set again so the
        // filters below work on all three orders.
        search.setText("噪音");
        assertEquals(Arrays.asList("o3"), shown(list));
        search.setText("GD20261214001");
        assertEquals(Arrays.asList("o1"), shown(list));
        search.setText("");

        // Raise times of 1, 48 and 120 hours ago fall into different age buckets: 0~24小时, 1~3天 (2
        // days) and 3~7天 (5 days).
        raised("o1", 1);
        raised("o2", 48);
        raised("o3", 120);
        // rows: state 全部/待办结/挂单中, age 全部/0~24小时/1~3天/3~7天/..., type 全部/报修/投诉/咨询
        filter(list, 0, 3, 2);
        assertEquals(Arrays.asList("o3"), shown(list));
        filter(list, 0, 1, 0);
        assertEquals(Arrays.asList("o1"), shown(list));
        filter(list, 2, 0, 0);
        assertEquals(Arrays.asList("o2"), shown(list));

        // With only o2 shown, tapping it opens the web detail page with its id; under 待办结 the
        // first row, o1, opens WorkorderInfoActivity with the bean as extra.
        Orders.clickRow(list, R.id.workorder_recycler_view, 0);
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(DDWeb.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("source_url").contains("orderInfo.do?id=o2"));
        filter(list, 1, 0, 0);
        Orders.clickRow(list, R.id.workorder_recycler_view, 0);
        Intent info = shadowOf(list).getNextStartedActivity();
        assertEquals(WorkorderInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("o1", ((WorkOrderTaskBean) info.getSerializableExtra("WorkOrderTaskBean")).getId());
    }

    @Test
    public void unsentEntriesSurviveAReloadAndOfflineShowsTheStoredOrdersInState2() throws Exception {
        WorkOrderTaskBean draft = Orders.stored("o3");
        // o3 gets a local value in row 2 and loses its last field, while o1 is marked finished
        // locally with task state 1 and a value in row 1.
        draft.getToBanjie().get(2).setFmfliedmoren("已电话沟通");
        // stored before the server added the form's last field
        draft.getToBanjie().remove(3);
        DbHelper.saveWorkOrder(draft);
        WorkOrderTaskBean finished = Orders.stored("o1");
        finished.setTaskState(1);
        finished.getToBanjie().get(1).setFmfliedmoren("p11");
        DbHelper.saveWorkOrder(finished);

        // The reload keeps o3's typed value yet restores its missing field, and leaves o1's local
        // finish and value alone.
        Orders.list(3);
        assertEquals("已电话沟通", Orders.value(Orders.stored("o3"), 2));
        assertEquals(4, Orders.stored("o3").getToBanjie().size());
        assertEquals(1, Orders.stored("o1").getTaskState());
        assertEquals("p11", Orders.value(Orders.stored("o1"), 1));

        // an expired session's answer keeps the stored orders
        BaseApplication.setToken("expired");
        ActivityController<WorkorderListActivity> refused = Robolectric.buildActivity(WorkorderListActivity.class).setup();
        TestSupport.settle();
        refused.pause().stop().destroy();
        assertEquals(1, Orders.stored("o1").getTaskState());

        // offline, with no type options stored: confirming the filter keeps the list
        DbHelper.deleteAll(WorkOrderTypeListBean.class);
        Orders.server("http://127.0.0.1:1/");
        WorkorderListActivity offline = Orders.list(2);
        // With the type table emptied, confirming the filter must not drop the rows, and the state
        // filter offers a single row.
        Orders.click(offline.findViewById(R.id.btn_confirm));
        assertEquals(Arrays.asList("o1", "o3"), shown(offline));
        assertEquals(1, Orders.rows(offline, R.id.rv_workorder_state).size());
    }

    @Test
    public void detailShowsTheOrderAndItsActionsPostAndStoreTheState() throws Exception {
        // Counts save events for this case only and is stopped at its end.
        Orders.Saves saves = new Orders.Saves();
        // o3's detail shows its number, one track entry, no fee block, and the cached buttons
        // without 协办 and 更换协办人.
        WorkorderInfoActivity info = Orders.open(WorkorderInfoActivity.class, "o3");
        assertEquals("GD20261212003", Orders.text(info, R.id.tv_danhao));
        assertEquals(1, Orders.rows(info, R.id.rv_orderguiji).size());
        assertEquals(View.GONE, info.findViewById(R.id.rl_appfeiyong).getVisibility());
        assertEquals(Arrays.asList("跟进", "退单", "取消", "挂单", "催办", "转交", "办结"), buttons(info));

        // 催办 answers in a ConfirmDialog and posts no save event, since the count is only 1 after
        // the following 跟进.
        press(info, "催办");
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals("催办成功", dialogText(R.id.tv_dialog_message));

        press(info, "跟进");
        // An empty remark is refused with a toast before anything is posted.
        remark("");
        assertEquals("请输入跟进内容", TestSupport.toast());
        remark("已联系业主");
        TestSupport.await(() -> "跟进成功".equals(TestSupport.toast()));
        // 跟进 stores order state 2, 挂单 stores 3 both locally and on the server, and 取消 stores 9 and
        // removes the order from the server's list.
        assertEquals(2, Orders.stored("o3").getOrderState());
        assertEquals(1, saves.count);

        press(info, "挂单");
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof GdTypeDialog);
        // Tapping the first suspend type fills the remark with that type's text before confirming.
        Orders.click(Orders.row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_types), 0));
        assertEquals("等待配件到货", dialogText(R.id.et_dialog_remark));
        Orders.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        TestSupport.await(() -> "挂单成功".equals(TestSupport.toast()));
        assertEquals(3, Orders.stored("o3").getOrderState());
        assertEquals(3, Orders.onServer("o3").getOrderState());

        press(info, "转交");
        Intent web = shadowOf(info).getNextStartedActivity();
        assertEquals(DDWeb.class.getName(), web.getComponent().getClassName());
        // 转交 only opens a web page carrying the order id as mid; the final count of 3 comes from
        // 跟进, 挂单 and 取消.
        assertTrue(web.getStringExtra("source_url").matches(".*zhuanjiaoPage\\.do.*&mid=o3"));

        press(info, "取消");
        remark("业主已自行处理");
        TestSupport.await(() -> "取消成功".equals(TestSupport.toast()));
        assertEquals(9, Orders.stored("o3").getOrderState());
        assertNull(Orders.onServer("o3"));
        assertEquals(3, saves.count);
        saves.stop();
    }

    @Test
    public void finishFollowsTheArrivalAndCoHandlerRules() throws Exception {
        WorkorderInfoActivity info = Orders.open(WorkorderInfoActivity.class, "o1");
        // The first 办结 is refused with a toast; after a 跟进 and a list reload, the refusal instead
        // asks for arrival to be confirmed first.
        press(info, "办结");
        assertEquals("不是接单人，不在进行后续操作", TestSupport.toast());
        press(info, "跟进");
        remark("马上处理");
        TestSupport.await(() -> "跟进成功".equals(TestSupport.toast()));

        Orders.list(3);
        info = Orders.open(WorkorderInfoActivity.class, "o1");
        press(info, "办结");
        assertEquals("请先确认到场", TestSupport.toast());
        // a finish form left unsent posts a local save event, which reloads the order here
        Robolectric.buildActivity(WorkorderPutInActivity.class, Orders.with(WorkorderPutInActivity.class, Orders.stored("o1"))).setup()
                .pause().stop().destroy();
        // Confirming arrival goes through the date and time pickers; once the server records
        // daochang as yes, 办结 opens the form with the arrival time in row 0.
        Orders.click(info.findViewById(R.id.tv_confirm_daochang));
        Orders.pickTime();
        assertEquals("确认到场", TestSupport.toast());
        TestSupport.await(() -> "yes".equals(Orders.onServer("o1").getDaochang()));
        press(info, "办结");
        Intent form = shadowOf(info).getNextStartedActivity();
        assertEquals(WorkorderPutInActivity.class.getName(), form.getComponent().getClassName());
        WorkOrderTaskBean order = (WorkOrderTaskBean) form.getSerializableExtra("WorkOrderTaskBean");
        assertEquals(Orders.onServer("o1").getDaochangtime(), Orders.value(order, 0));

        // o2 has a co-handler who has not finished, so 办结 first asks for confirmation and opens
        // the form only after it.
        info = Orders.open(WorkorderInfoActivity.class, "o2");
        press(info, "办结");
        assertEquals("存在协办人未办结，是否继续往下办结？", dialogText(R.id.tv_dialog_message));
        Orders.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        assertEquals(WorkorderPutInActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // 退单 returns the order, after which it disappears both locally and from the server's list.
        press(info, "退单");
        remark("不在服务范围");
        TestSupport.await(() -> "退单成功".equals(TestSupport.toast()));
        // the save event reloads the open list, which the returned order has left
        TestSupport.await(() -> Orders.stored("o2") == null);
        assertNull(Orders.onServer("o2"));
    }

    private static List<String> buttons(WorkorderInfoActivity info) {
        List<String> names = new ArrayList<>();
        for (Object button : Orders.rows(info, R.id.rv_bottom_button)) {
            names.add(((WorkOrderBtnBean) button).getName());
        }
        return names;
    }

    private static void press(WorkorderInfoActivity info, String name) {
        // Clicks the bottom button by its shown name; a name not shown gives index -1, and the row
        // lookup then fails.
        Orders.clickRow(info, R.id.rv_bottom_button, buttons(info).indexOf(name));
    }

    /** Types the remark into the open action dialog and confirms it. */
    private static void remark(String text) {
        // Acts on the most recent dialog, so the action's dialog must already be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_remark)).setText(text);
        Orders.click(dialog.findViewById(R.id.tv_dialog_confirm));
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static List<String> shown(WorkorderListActivity list) {
        List<String> ids = new ArrayList<>();
        for (Object order : Orders.rows(list, R.id.workorder_recycler_view)) {
            ids.add(((WorkOrderTaskBean) order).getId());
        }
        return ids;
    }

    private static void raised(String id, int hoursAgo) {
        WorkOrderTaskBean order = Orders.stored(id);
        // The long literal makes the product long, so hour counts above about 596 cannot overflow
        // int.
        order.setFaqiTime(TimeUtils.millis2String(System.currentTimeMillis() - hoursAgo * 3600000L));
        DbHelper.saveWorkOrder(order);
    }

    private static void filter(WorkorderListActivity list, int state, int age, int type) {
        // Picks one row in each of the three filter lists, then confirms; the indexes follow the
        // row order in the comment above the first filter call.
        Orders.clickRow(list, R.id.rv_workorder_state, state);
        Orders.clickRow(list, R.id.rv_workorder_time, age);
        Orders.clickRow(list, R.id.rv_workorder_type, type);
        Orders.click(list.findViewById(R.id.btn_confirm));
    }
}
