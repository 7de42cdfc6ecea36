/*
 * Shared helpers for the work order tests. reset puts the server, cache and local database into a
 * known state with one user logged in and the pending list loaded once, which stores the orders
 * that the other helpers read back. Other helpers open screens with a stored order as their extra,
 * read adapter rows and text, lay out RecyclerViews so rows can be clicked, and confirm picker
 * dialogs. They can also ask the server directly for an order's current state, and Saves counts
 * save events posted on the default EventBus.
 */
package com.dd2007.app.wuguanban.workorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.wuguanban.MVP.activity.work.workorderList.WorkorderListActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.TestSupport;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.WorkOrderSaveEvent;
import com.dd2007.app.wuguanban.okhttp3.entity.response.WorkorderTaskListResponse;
import com.dd2007.app.wuguanban.tools.CacheUtils;
import com.dd2007.app.wuguanban.tools.DbHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Shared by the work order tests. */
final class Orders {

    private Orders() {
    }

    /** Seeded server (o1, o3 in state 2, o2 in 3), nothing stored, zhangsan logged in, the list loaded. */
    static void reset() throws Exception {
        CacheUtils.clear();
        DbHelper.clearAll();
        TestSupport.restartServer();
        TestSupport.login("zhangsan", "123456");
        // Loading the list once is what fills the local database with the three orders and the
        // option tables; tests read them back through stored.
        ActivityController<WorkorderListActivity> loaded = Robolectric.buildActivity(WorkorderListActivity.class).setup();
        // The load is asynchronous, so reset waits until all three seeded orders are shown before
        // closing the screen.
        TestSupport.await(() -> rows(loaded.get(), R.id.workorder_recycler_view).size() == 3);
        // closed, so that later save events don't reload it behind the test's back
        loaded.pause().stop().destroy();
    }

    /** Points the app at url (a closed port is the network gone). */
    static void server(String url) {
        // Both the running application and the cache are updated, so screens created afterwards
        // and code reading the saved address use the same server.
        BaseApplication.setWyUrl(url);
        CacheUtils.saveWyUrl(url);
    }

    /** Opens 待办结 and waits until it shows count orders. */
    static WorkorderListActivity list(int count) throws Exception {
        WorkorderListActivity list = Robolectric.buildActivity(WorkorderListActivity.class).setup().get();
        TestSupport.await(() -> rows(list, R.id.workorder_recycler_view).size() == count);
        return list;
    }

    static List<?> rows(Activity activity, int listId) {
        // Assumes the RecyclerView at listId has a BaseQuickAdapter; the rows are whatever data
        // that adapter holds at the moment of the call.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(listId)).getAdapter()).getData();
    }

    static WorkOrderTaskBean stored(String id) {
        // Tests treat a null result as the order having been removed from the local database.
        return DbHelper.getInstance().queryById(id, WorkOrderTaskBean.class);
    }

    static String value(WorkOrderTaskBean order, int row) {
        // row indexes the order's finish form fields in toBanjie; getFmfliedmoren is the value
        // held for that field.
        return order.getToBanjie().get(row).getFmfliedmoren();
    }

    /** The value of the finish form's row as shown. */
    static String field(Activity form, int row) {
        return ((WorkOrderTaskBean.ToBanjieBean) rows(form, R.id.rv_dynamic_order).get(row)).getFmfliedmoren();
    }

    static <T extends Activity> T open(Class<T> screen, String id) {
        // The screen is built with the order as it is stored now, so anything the test saved to
        // the database beforehand is what the screen sees.
        return Robolectric.buildActivity(screen, with(screen, stored(id))).setup().get();
    }

    static Intent with(Class<?> screen, WorkOrderTaskBean order) {
        // The bean goes in under the key WorkOrderTaskBean, the same key the tests read back with
        // getSerializableExtra.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("WorkOrderTaskBean", order);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }


    /** The row's view at position, the list laid out first. */
    static View row(RecyclerView list, int position) {
        // RecyclerView only creates view holders during layout, so it is measured and laid out at
        // 1080 by 6000 px first; a position that gets no holder makes the itemView lookup below
        // throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted, such as dialogs or adapter
        // updates, before the caller reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickRow(Activity activity, int listId, int position) {
        click(row((RecyclerView) activity.findViewById(listId), position));
    }

    /** Confirms the time picker's date dialog, then its time dialog. */
    static void pickTime() {
        // Two passes: the first positive button belongs to the date dialog, whose confirmation
        // opens the time dialog taken by the second pass.
        for (int i = 0; i < 2; i++) {
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }

    /** The order as the server lists it now; null once it left the list. */
    static WorkOrderTaskBean onServer(String id) throws Exception {
        // Queries the test server's list endpoint for states 2 and 3 with the current token and
        // user id, outside the app's own code, so the answer shows what the server really holds.
        FormBody form = new FormBody.Builder().add("token", BaseApplication.getToken())
                .add("userId", BaseApplication.getUserId()).add("gsState", "2,3").build();
        Request request = new Request.Builder().url(TestSupport.server().url() + "1_0/mobile/workorderTaskList.do")
                .post(form).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        // An order absent from the answer, as after a finish, a cancel or a return, gives null.
        for (WorkOrderTaskBean order : JsonUtils.parseToT(body, WorkorderTaskListResponse.class).getData().getOrderList()) {
            if (order.getId().equals(id)) {
                return order;
            }
        }
        return null;
    }

    /** Counts the WorkOrderSaveEvents posted while registered. */
    public static class Saves {
        /**
         * Incremented on each event; tests read it only after awaiting the action that posts it.
         */
        int count;

        Saves() {
            // Registers on construction, so only events posted from then on count; stop must be
            // called, or the instance stays subscribed into later cases.
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onSaved(WorkOrderSaveEvent event) {
            count++;
        }

        void stop() {
            EventBus.getDefault().unregister(this);
        }
    }
}
