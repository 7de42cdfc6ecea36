/*
 * Exercises the work order finish form and the screens it opens, driving them by hand with
 * Robolectric. Each child screen is built from the intent the form started, filled in, and its
 * result intent fed back to the form with receiveResult. setUp resets the server, database and
 * login through Orders.reset and starts counting save events, and tearDown stops the counting. The
 * cases cover a finish accepted online, a finish refused for an empty field, and a finish stored
 * offline and later uploaded by WorkorderTaskPutInService. Others cover the co-handler form,
 * adding phrases, the project tree, materials, signature, row rebinding and the photo screen.
 */
package com.dd2007.app.wuguanban.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dd2007.app.wuguanban.MVP.activity.ShuiYinPackage.photograph.PhotographNativeActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.workorderPutIn.WorkorderPutInActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.materialName.MaterialNameActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.processingResults.ProcessingResultsActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.repairProjectId.RepairProjectIdActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.signature.SignatureActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInXB.WorkorderPutInXBActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.TestSupport;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderPropectListBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.wuguanban.service.workorderTaskPutIn.WorkorderTaskPutInService;
import com.dd2007.app.wuguanban.tools.AppPaths;
import com.dd2007.app.wuguanban.tools.DbHelper;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** 办结 (o3's 投诉 form: complaint type, handler, result, satisfaction), the co-handler's 办结, the form's screens. */
@RunWith(RobolectricTestRunner.class)
public class WorkorderFinishTest {

    /**
     * Counts save events for the whole case; registered in setUp and unregistered in tearDown so
     * it never collects events from the next case.
     */
    private Orders.Saves saves;

    @Before
    public void setUp() throws Exception {
        Orders.reset();
        saves = new Orders.Saves();
    }

    @After
    public void tearDown() {
        saves.stop();
    }

    @Test
    public void finishAcceptedDeletesTheStoredOrder() throws Exception {
        // Picks the complaint type at index 0, then fills the result row (position 2) through the
        // phrase screen.
        WorkorderPutInActivity form = Orders.open(WorkorderPutInActivity.class, "o3");
        complaint(form, 0);
        Orders.clickRow(form, R.id.rv_dynamic_order, 2);
        // getNextStartedActivityForResult removes the intent it returns, so it is kept both to
        // build the child screen and to pair the result with the request.
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity phrases = Robolectric.buildActivity(ProcessingResultsActivity.class, asked).setup().get();
        Orders.clickRow(phrases, R.id.rv_cyy, 1);
        Orders.click(phrases.findViewById(R.id.btn_save));
        // Robolectric does not deliver results between separately built activities; receiveResult
        // hands the phrase screen's result intent to the form as if it had returned.
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shadowOf(phrases).getResultIntent());
        assertEquals("已安排专人跟进", Orders.field(form, 2));

        // Submitting online must finish the form, delete the stored copy, remove the order from
        // the server's list and post exactly one save event.
        Orders.click(form.findViewById(R.id.btn_submit));
        TestSupport.await(form::isFinishing);
        assertEquals("办结成功", TestSupport.toast());
        assertNull(Orders.stored("o3"));
        assertNull(Orders.onServer("o3"));
        assertEquals(1, saves.count);
    }

    @Test
    public void emptyRequiredFieldIsRefusedAndLeavingStoresTheEntries() throws Exception {
        ActivityController<WorkorderPutInActivity> controller = Robolectric.buildActivity(WorkorderPutInActivity.class,
                Orders.with(WorkorderPutInActivity.class, Orders.stored("o3"))).setup();
        // Only the complaint type is picked and the result row stays empty, so submit is refused
        // with a toast, the form stays open and the order is still listed on the server.
        complaint(controller.get(), 1);
        Orders.click(controller.get().findViewById(R.id.btn_submit));
        assertEquals("请填写完整表单", TestSupport.toast());
        assertFalse(controller.get().isFinishing());
        assertNotNull(Orders.onServer("o3"));

        // Destroying the form without submitting writes its entries back to the database, so row 0
        // then holds ts2, the value of the type picked at index 1.
        controller.pause().stop().destroy();
        assertEquals("ts2", Orders.value(Orders.stored("o3"), 0));
    }

    @Test
    public void finishOfflineIsStoredAndTheServiceUploadsIt() throws Exception {
        WorkorderPutInActivity form = Orders.open(WorkorderPutInActivity.class, "o3");
        complaint(form, 0);
        Orders.clickRow(form, R.id.rv_dynamic_order, 2);
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        // The phrase screen is not built here; a result intent carrying processingResults is given
        // to the form directly.
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("processingResults", "已电话答复"));
        String online = TestSupport.server().url();
        // With the server unreachable, submit keeps the order locally with task state 1 and starts
        // WorkorderTaskPutInService instead of failing.
        Orders.server("http://127.0.0.1:1/");
        Orders.click(form.findViewById(R.id.btn_submit));
        TestSupport.await(form::isFinishing);
        assertEquals("网络异常，工单已保存，联网后自动提交", TestSupport.toast());
        assertEquals(1, Orders.stored("o3").getTaskState());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WorkorderTaskPutInService.class.getName(), start.getComponent().getClassName());

        Orders.server(online);
        // Reloading the list online must not overwrite the pending finish: the stored order's task
        // state stays 1.
        Orders.list(3);
        assertEquals(1, Orders.stored("o3").getTaskState());
        // The service is built from the very intent the form started and run by hand; the case
        // waits until it has deleted the stored order and stopped itself.
        ServiceController<WorkorderTaskPutInService> service =
                Robolectric.buildService(WorkorderTaskPutInService.class, start).create().startCommand(0, 1);
        TestSupport.await(() -> Orders.stored("o3") == null && shadowOf(service.get()).isStoppedBySelf());
        assertNull(Orders.onServer("o3"));
        assertTrue(saves.count >= 1);
    }

    @Test
    public void coHandlerFinishPostsTheExplanation() throws Exception {
        // o2 is an order with a co-handler; its form shows the logged-in user's display name.
        Activity assist = Orders.open(WorkorderPutInXBActivity.class, "o2");
        assertEquals("张三", Orders.text(assist, R.id.tv_xb_name));
        // Saving before any explanation is typed is refused with a toast.
        Orders.click(assist.findViewById(R.id.btn_save));
        assertEquals("请输入协办说明", TestSupport.toast());
        Orders.click(assist.findViewById(R.id.ll_xb_time));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2026, 11, 1);
        Orders.pickTime();
        assertTrue(Orders.text(assist, R.id.tv_xb_time).startsWith("2026-12-01 "));
        ((EditText) assist.findViewById(R.id.edt_xb_explain)).setText("已更换水管接头");
        Orders.click(assist.findViewById(R.id.btn_save));
        TestSupport.await(assist::isFinishing);
        assertEquals(1, saves.count);
        WorkOrderTaskBean order = Orders.onServer("o2");
        // On the server the co-handler state is set and the last track entry ends with the
        // explanation followed by the chosen time in brackets.
        assertTrue(order.isXiebanstate());
        String track = order.getOrderguiji().get(order.getOrderguiji().size() - 1).getContent();
        assertTrue(track.endsWith("协办：已更换水管接头（" + Orders.text(assist, R.id.tv_xb_time) + "）"));
    }

    @Test
    public void phraseIsAddedThroughTheServerAndFiltered() throws Exception {
        // The phrase screen gets o3's result row and order type t2; its list of phrases starts
        // empty for that type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProcessingResultsActivity.class)
                .putExtra("processingResults", Orders.stored("o3").getToBanjie().get(2)).putExtra("orderType", "t2");
        ProcessingResultsActivity screen = Robolectric.buildActivity(ProcessingResultsActivity.class, intent).setup().get();
        // Adding with an empty text is refused with a toast before anything is sent.
        Orders.click(screen.findViewById(R.id.tv_add_cyy));
        assertEquals("请输入常用语", TestSupport.toast());
        ((EditText) screen.findViewById(R.id.edt_cyy)).setText("已上门处理");
        assertEquals(0, Orders.rows(screen, R.id.rv_cyy).size());
        // The phrase is posted to the server and shows once the answer arrives; on the server it
        // becomes the third saved phrase of that row.
        Orders.click(screen.findViewById(R.id.tv_add_cyy));
        TestSupport.await(() -> Orders.rows(screen, R.id.rv_cyy).size() == 1);
        assertEquals("已上门处理", Orders.onServer("o3").getToBanjie().get(2).getTooter().get(2).getContent());
        // Adding the same text again is refused; the toast is awaited because the refusal arrives
        // asynchronously.
        Orders.click(screen.findViewById(R.id.tv_add_cyy));
        TestSupport.await(() -> "常用语已存在".equals(TestSupport.toast()));

        // a row without saved phrases takes the first one
        WorkOrderTaskBean.ToBanjieBean bare = Orders.stored("o3").getToBanjie().get(2);
        // A row whose phrase list is null must still take a new phrase, which becomes its only
        // row.
        bare.setTooter(null);
        ProcessingResultsActivity first = Robolectric.buildActivity(ProcessingResultsActivity.class,
                new Intent(intent).putExtra("processingResults", bare)).setup().get();
        ((EditText) first.findViewById(R.id.edt_cyy)).setText("已联系维修班");
        Orders.click(first.findViewById(R.id.tv_add_cyy));
        TestSupport.await(() -> Orders.rows(first, R.id.rv_cyy).size() == 1);
    }

    @Test
    public void projectTreeMaterialsAndSignatureFillTheForm() throws Exception {
        // In o1's form, row 1 opens the repair project tree, row 3 the materials, row 8 the 是否解决
        // switch and row 4 is the fee.
        WorkorderPutInActivity form = Orders.open(WorkorderPutInActivity.class, "o1");
        Orders.clickRow(form, R.id.rv_dynamic_order, 1);
        // The project screen is started without a result request, so the next started activity
        // carries its intent; each tree level is a new instance of the same screen.
        RepairProjectIdActivity top = Robolectric.buildActivity(RepairProjectIdActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        // The top level shows two projects; tapping the first item's ll_item_home opens its
        // children.
        assertEquals(2, Orders.rows(top, R.id.rv_project).size());
        Orders.click(Orders.row(top.findViewById(R.id.rv_project), 0).findViewById(R.id.ll_item_home));
        RepairProjectIdActivity level = Robolectric.buildActivity(RepairProjectIdActivity.class,
                shadowOf(top).getNextStartedActivity()).setup().get();
        assertEquals("电路跳闸", ((WorkOrderPropectListBean) Orders.rows(level, R.id.rv_project).get(1)).getName());
        // Selecting the second child and confirming must close both levels and write its id p12
        // into row 1 of the form.
        Orders.click(Orders.row(level.findViewById(R.id.rv_project), 1).findViewById(R.id.iv_item_select));
        Orders.click(level.findViewById(R.id.btn_confirm));
        assertTrue(level.isFinishing() && top.isFinishing());
        assertEquals("p12", Orders.field(form, 1));

        Orders.clickRow(form, R.id.rv_dynamic_order, 3);
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        MaterialNameActivity materials = Robolectric.buildActivity(MaterialNameActivity.class, asked).setup().get();
        // Adds the first material twice and the third once; the result puts the distinct names in
        // row 3 and the total 190.0 in row 4.
        for (int position : new int[]{0, 0, 2}) {
            Orders.click(Orders.row(materials.findViewById(R.id.rv_material), position).findViewById(R.id.tv_add));
        }
        Orders.click(materials.findViewById(R.id.btn_confirm));
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shadowOf(materials).getResultIntent());
        assertEquals("水龙头,门锁", Orders.field(form, 3));
        assertEquals("190.0", Orders.field(form, 4));
        // 是否解决 off shows 维修费用: title, amount and 收款 side by side
        Orders.click(Orders.row(form.findViewById(R.id.rv_dynamic_order), 8).findViewById(R.id.switch_result));
        View fee = Orders.row(form.findViewById(R.id.rv_dynamic_order), 4);
        View amount = fee.findViewById(R.id.tv_fmfliedmoren);
        View pay = fee.findViewById(R.id.tv_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertTrue(fee.findViewById(R.id.tv_fmfliedtitle).getRight() <= amount.getLeft());
        assertTrue(amount.getRight() <= pay.getLeft() && amount.getWidth() > pay.getWidth());

        // The pad must be empty after tv_clear and non-empty after drawing, and saving writes a
        // file whose path comes back as signatureFilePath.
        Orders.click(form.findViewById(R.id.ll_signature));
        asked = shadowOf(form).getNextStartedActivityForResult().intent;
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class, asked).setup().get();
        SignaturePad pad = signature.findViewById(R.id.signature_pad);
        draw(pad);
        Orders.click(signature.findViewById(R.id.tv_clear));
        assertTrue(pad.isEmpty());
        draw(pad);
        Orders.click(signature.findViewById(R.id.tv_save));
        assertTrue(new File(shadowOf(signature).getResultIntent().getStringExtra("signatureFilePath")).isFile());
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shadowOf(signature).getResultIntent());
        assertEquals("已签名", Orders.text(form, R.id.tv_issignature));

        // a child listed after its own child: its sibling listed after it still shows
        DbHelper.saveOrderPropectList(new Gson().fromJson("[{id:r,pid:'1',name:水电},{id:g,pid:c,name:插座},"
                + "{id:c,pid:r,name:电路},{id:d,pid:r,name:水管}]", new TypeToken<List<WorkOrderPropectListBean>>() {
                }.getType()));
        // Built without an order extra, so the tree comes only from the project list just saved.
        RepairProjectIdActivity tree = Robolectric.buildActivity(RepairProjectIdActivity.class).setup().get();
        assertEquals(2, ((WorkOrderPropectListBean) Orders.rows(tree, R.id.rv_project).get(0)).getpList().size());

        // a row without a field type that names no special field: tapping it changes nothing
        JsonObject json = new Gson().toJsonTree(Orders.stored("o1")).getAsJsonObject();
        json.getAsJsonArray("toBanjie").get(9).getAsJsonObject().remove("fmfliedtype");
        WorkorderPutInActivity untyped = Robolectric.buildActivity(WorkorderPutInActivity.class,
                Orders.with(WorkorderPutInActivity.class, new Gson().fromJson(json, WorkOrderTaskBean.class))).setup().get();
        Orders.clickRow(untyped, R.id.rv_dynamic_order, 9);
        assertFalse(untyped.isFinishing());
    }

    @Test
    public void formRowsKeepTheirOwnValuesWhenTheirViewsAreReused() throws Exception {
        WorkOrderTaskBean paid = Orders.stored("o1");
        paid.getToBanjie().get(2).setFmfliedmoren("2"); // 有偿维修: the fee row shows
        WorkorderPutInActivity form = Robolectric.buildActivity(WorkorderPutInActivity.class,
                Orders.with(WorkorderPutInActivity.class, paid)).setup().get();
        RecyclerView rows = form.findViewById(R.id.rv_dynamic_order);
        // typed into the fee row, which is not the last text row bound
        ((EditText) Orders.row(rows, 4).findViewById(R.id.tv_fmfliedmoren)).setText("80");
        // Text typed into the fee row is written to that row's value at once, without the field
        // losing focus.
        assertEquals("80", Orders.field(form, 4));

        // the fee row's view shown again for 维修工时, and the 维修类型 row's view for 维修内容
        RecyclerView.ViewHolder fee = rows.findViewHolderForAdapterPosition(4);
        // Showing row 5 in the fee row's view must leave row 4's value at 80, even though that
        // view no longer shows row 4.
        rebind(rows, fee, 5);
        assertEquals("80", Orders.field(form, 4));
        RecyclerView.ViewHolder type = rows.findViewHolderForAdapterPosition(2);
        // The type row's view rebound to row 7 must show row 7's own empty value, not the text it
        // showed before.
        rebind(rows, type, 7);
        assertEquals("", ((TextView) type.itemView.findViewById(R.id.tv_fmfliedmoren)).getText().toString());

        // a hidden fee row's view shown again for 维修工时
        WorkorderPutInActivity unpaid = Orders.open(WorkorderPutInActivity.class, "o1");
        RecyclerView unpaidRows = unpaid.findViewById(R.id.rv_dynamic_order);
        // Laying out from row 0 creates the holders; in the unpaid form the fee row's holder is
        // collapsed to height 0.
        Orders.row(unpaidRows, 0);
        RecyclerView.ViewHolder hidden = unpaidRows.findViewHolderForAdapterPosition(4);
        assertEquals(0, hidden.itemView.getLayoutParams().height);
        // Rebinding that holder to a visible row must restore WRAP_CONTENT, otherwise row 5 would
        // stay collapsed.
        rebind(unpaidRows, hidden, 5);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, hidden.itemView.getLayoutParams().height);
    }

    @SuppressWarnings("unchecked")
    private static void rebind(RecyclerView rows, RecyclerView.ViewHolder holder, int position) {
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter()).onBindViewHolder(holder, position);
    }

    @Test
    public void photoIsStampedAndItsPathReturned() throws Exception {
        // Camera permission is granted up front so the screen goes straight to the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity photo = Robolectric.buildActivity(PhotographNativeActivity.class,
                new Intent().putExtra("addrStr", "B区水景")).setup().get();
        // The capture intent's EXTRA_OUTPUT is a FileProvider URI under the app's authority; its
        // last segment is the file name under AppPaths.baseDir.
        Intent camera = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.dd2007.app.wuguanban.fileprovider", output.getAuthority());
        File file = new File(AppPaths.baseDir, output.getLastPathSegment());
        // A 64 by 48 JPEG is written to the output file first, so the screen has an image to stamp
        // when RESULT_OK arrives.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertTrue(photo.isFinishing());
        // The returned shuiyinFilePath must equal the capture file's absolute path.
        assertEquals(file.getAbsolutePath(), shadowOf(photo).getResultIntent().getStringExtra("shuiyinFilePath"));
    }

    private static void draw(SignaturePad pad) {
        // Four events 30 ms apart, each step 40 px right and 20 px down: down at (10,10), two
        // moves, up at (130,70).
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 30, actions[i], 10 + i * 40, 10 + i * 20, 0));
        }
        // Confirms the strokes registered, so the later isEmpty check really tests tv_clear.
        assertFalse(pad.isEmpty());
    }

    /** Picks the complaint type at index in the first row's picker. */
    private static void complaint(WorkorderPutInActivity form, int index) {
        // Row 0 opens a list dialog; clickOnItem picks the entry at index as if it were tapped.
        Orders.clickRow(form, R.id.rv_dynamic_order, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }
}
