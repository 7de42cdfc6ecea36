/*
 * Checks the mine tab of the main screen and the activities it leads to: the user card, the
 * entries that open web pages or screens, the version check, and logout with and without a
 * network. showMine() logs in, starts the main screen and keeps the mine tab's view, which tap()
 * then clicks through and waits on, so showMine() must run before any tap(). The phone book,
 * suggestion and edit user screens are also started on their own, and their results are checked
 * against the toasts, the cache and a fresh server login.
 */
package com.dd2007.app.wuguanban.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.dd2007.app.wuguanban.MVP.activity.login.LoginActivity;
import com.dd2007.app.wuguanban.MVP.activity.main.MainActivity;
import com.dd2007.app.wuguanban.MVP.activity.mine.EditUser.EditUserActivity;
import com.dd2007.app.wuguanban.MVP.activity.mine.suggestion.SuggestionActivity;
import com.dd2007.app.wuguanban.MVP.activity.phonebook.PhoneBookActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.TestSupport;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.tools.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The mine tab (user, entries, version check, logout) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainMineFragmentTest {

    /**
     * Set by showMine(); tap() and the tests read it, so it belongs to the activity last shown.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The mine fragment's root view, used by tap() to find the entry to click.
     */
    private View mine;

    private void showMine(String account, String password) throws Exception {
        Screens.login(account, password);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        mine = Screens.tab(controller.get(), 2, "mine");
    }

    /** Clicks the entry and lets the server answer. */
    private MainActivity tap(int id) throws Exception {
        Screens.click(mine.findViewById(id));
        // Waiting here lets entries that ask the server before opening a screen finish before the
        // test checks what was opened.
        Screens.settle();
        return controller.get();
    }

    @Test
    public void userEntriesAndVersionCheck() throws Exception {
        showMine("zhangsan", "123456");
        assertEquals("张三", Screens.text(mine, R.id.tv_user_name));
        assertEquals("维修主管", Screens.text(mine, R.id.tv_duty));
        // The label carries the versionName, not the versionCode.
        assertEquals("当前版本: 2.0", Screens.text(mine, R.id.tv_mine_now_version));
        assertNotNull(((ImageView) mine.findViewById(R.id.iv_user_icon)).getDrawable());

        String w = BaseApplication.getWyUrl();
        // The personal file page takes the server address, the user id and the current token.
        assertEquals(w + "1_0/service/mobile/h5/personalFile.do?userId=u1&token=" + BaseApplication.getToken(),
                Screens.page(tap(R.id.ll_personalfile)));
        assertTrue(Screens.page(tap(R.id.ll_articlewages)).startsWith(w + "1_0/service/mobile/h5/articleWages.do?"));
        Screens.opens(PhoneBookActivity.class, tap(R.id.ll_phone_book));
        Screens.opens(SuggestionActivity.class, tap(R.id.ll_mine_suggestion));
        Screens.opens(EditUserActivity.class, tap(R.id.tv_frag_mine_editInfo));
        // The help dot shows until the help page has been opened once.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.circleView_mine_help).getVisibility());
        assertTrue(Screens.page(tap(R.id.ll_msg_setup)).startsWith(w + "1_0/service/mobile/h5/myHelp.do?token="));
        assertEquals(View.GONE, mine.findViewById(R.id.circleView_mine_help).getVisibility());
        assertEquals("http://www.company.example/about", Screens.page(tap(R.id.ll_mine_about_us)));

        // At the manifest version the check only toasts that the app is current; after lowering
        // the code to 19 it shows the update dialog with the release notes.
        tap(R.id.ll_update_version);
        assertEquals("您已是最新版本，无需更新", TestSupport.toast());
        Screens.setVersionCode(19);
        tap(R.id.ll_update_version);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("新增工单挂单功能\n优化巡更离线提交\n", Screens.text(update.getWindow().getDecorView(), R.id.tv_dialog_content));
        controller.destroy();
    }

    @Test
    public void logoutAsksThenTellsTheServerAndLogsOut() throws Exception {
        showMine("lisi", "654321");
        String token = BaseApplication.getToken();
        // The quit button first asks for confirmation; nothing happens until the positive button
        // is pressed.
        tap(R.id.btn_quit);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();

        Screens.opens(LoginActivity.class, controller.get());
        assertTrue(controller.get().isFinishing());
        assertEquals("", BaseApplication.getToken());
        // Reuses the old token directly against the server to prove that logout ended the session
        // there too, not only on the phone.
        Request request = new Request.Builder().url(TestSupport.server().url() + "1_0/mobile/unreadMessageCount.do")
                .post(new FormBody.Builder().add("token", token).build()).build();
        String answer = new OkHttpClient().newCall(request).execute().body().string();
        assertEquals("登录已失效", JsonUtils.parseToT(answer, JsonUtils.class).getMsg());
        controller.destroy();

        // with no network: told so, and logged out here all the same
        showMine("lisi", "654321");
        // Only the live address is made unreachable; the logout request fails, yet the app still
        // clears the token and opens login after the toast.
        BaseApplication.setWyUrl("http://127.0.0.1:1/");
        tap(R.id.btn_quit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals("当前网络异常，退出登录缓存数据将被清除", TestSupport.toast());
        Screens.opens(LoginActivity.class, controller.get());
        assertEquals("", BaseApplication.getToken());
        controller.destroy();
    }

    @Test
    public void phoneBookListsThePeopleAndSuggestionsAreSentUnlessEmpty() throws Exception {
        Screens.login("zhangsan", "123456");
        PhoneBookActivity book = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        Screens.settle();
        // The phone book lists four people, with the first row in the engineering department.
        assertEquals(4, ((RecyclerView) book.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("工程部", Screens.text(Screens.row(book.getWindow().getDecorView(), R.id.recyclerView, 0), R.id.tv_person_deptname));

        SuggestionActivity suggestion = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        ((EditText) suggestion.findViewById(R.id.edt_suggestion)).setText("  ");
        Screens.click(suggestion.findViewById(R.id.btn_submit));
        assertEquals("请输入反馈内容", TestSupport.toast());
        assertFalse(suggestion.isFinishing());
        ((EditText) suggestion.findViewById(R.id.edt_suggestion)).setText("电梯按钮不灵");
        Screens.click(suggestion.findViewById(R.id.btn_submit));
        Screens.settle();
        assertEquals("操作成功", TestSupport.toast());
        // A sent suggestion shows the success toast and closes the screen.
        assertTrue(suggestion.isFinishing());
    }

    @Test
    public void editUserShowsTheCachedFieldsAndSavesToServerAndCache() throws Exception {
        Screens.login("wangwu", "111111");
        // Edit user fills its fields from the cached user without asking the server.
        EditUserActivity edit = Robolectric.buildActivity(EditUserActivity.class).setup().get();
        View screen = edit.getWindow().getDecorView();
        assertEquals("王五", Screens.text(screen, R.id.tv_user_name));
        assertEquals("13800000003", Screens.text(screen, R.id.edt_mobile));
        assertEquals("老王", Screens.text(screen, R.id.edt_nickname));
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_male)).isChecked());

        EditText nickname = edit.findViewById(R.id.edt_nickname);
        // An empty nickname is refused before any request is sent.
        nickname.setText("");
        Screens.click(edit.findViewById(R.id.btn_save));
        assertEquals("请输入昵称", TestSupport.toast());
        nickname.setText("王队");
        ((RadioButton) edit.findViewById(R.id.rb_female)).setChecked(true);
        Screens.click(edit.findViewById(R.id.btn_save));
        Screens.settle();
        assertTrue(edit.isFinishing());
        // The new values reach the cache and the server; logging in again returns the new nickname
        // from the server.
        assertEquals("王队", CacheUtils.getUserBean().getNickname());
        assertEquals("女", CacheUtils.getUserBean().getSex());
        assertEquals("王队", TestSupport.login("wangwu", "111111").getNickname());
    }
}
