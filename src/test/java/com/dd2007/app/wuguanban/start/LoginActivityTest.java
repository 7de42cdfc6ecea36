/*
 * Robolectric tests of LoginActivity against the test server. The account decides how many
 * companies the gateway returns. With one company, its server URL is cached and the login opens
 * the main screen at once. With several, SelectWYActivity lists them and its result code resumes
 * the login. Refused input, a wrong password or an account with no company leave the screen open
 * with a toast and no token. Every click first runs the main looper's pending work so the debounce
 * from the previous click has passed.
 */
package com.dd2007.app.wuguanban.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dd2007.app.wuguanban.MVP.activity.login.LoginActivity;
import com.dd2007.app.wuguanban.MVP.activity.main.MainActivity;
import com.dd2007.app.wuguanban.MVP.activity.selectWY.SelectWYActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.TestSupport;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.tools.CacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login screen: the gateway's companies decide the server, then the login opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        // Cache and user data are emptied first so a previous test's URL, account or token can't
        // make a login look successful.
        CacheUtils.clear();
        BaseApplication.deleteData();
        // The server is started before the screen is built, so the login requests have something
        // to reach.
        TestSupport.server();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Lets butterknife's click debounce end even when a test stops early (its statics outlive the test). */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneCompanySetsTheServerAndLogsIn() throws Exception {
        submit("13800000002", "654321");
        Intent next = StartTestSupport.nextStarted(shadowOf(login));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // On success the login screen finishes itself as well as starting the main screen.
        assertTrue(login.isFinishing());
        assertEquals(TestSupport.server().url(), CacheUtils.getWyUrl());
        assertEquals("13800000002", CacheUtils.getAccount());
        assertEquals("李四", BaseApplication.getUserBean().getUserName());
        assertFalse(CacheUtils.getToken().isEmpty());
    }

    @Test
    public void severalCompaniesArePickedInSelectWYThenLogIn() throws Exception {
        submit("13800000001", "123456");
        Intent pick = StartTestSupport.nextStarted(shadowOf(login));
        assertEquals(SelectWYActivity.class.getName(), pick.getComponent().getClassName());
        // The picker receives the account and password so the login can go on after a company is
        // chosen.
        assertEquals("13800000001", pick.getStringExtra(SelectWYActivity.ACCOUNT));
        assertEquals("123456", pick.getStringExtra(SelectWYActivity.PASSWORD));

        // Emptying the cached URL and the user data here means the URL and user checked afterwards
        // can only come from the pick and the login that follows it.
        CacheUtils.saveWyUrl("");
        BaseApplication.deleteData();
        SelectWYActivity select = Robolectric.buildActivity(SelectWYActivity.class, pick).setup().get();
        RecyclerView list = select.findViewById(R.id.recyclerView);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        // The list must be measured and laid out before its child rows exist to be read and
        // clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("绿城物业服务集团",
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_wy_name)).getText().toString());
        // Picks the second of the two companies; the screen finishes with result code 1002 and has
        // already cached that company's server URL.
        list.getChildAt(1).performClick();
        assertTrue(select.isFinishing());
        assertEquals(1002, shadowOf(select).getResultCode());
        assertEquals(TestSupport.server().url(), CacheUtils.getWyUrl());

        // Only the result code is handed back, with no data intent; the login screen then logs in
        // and opens the main screen.
        shadowOf(login).receiveResult(pick, shadowOf(select).getResultCode(), null);
        assertEquals(MainActivity.class.getName(), StartTestSupport.nextStarted(shadowOf(login)).getComponent().getClassName());
        assertEquals("张三", BaseApplication.getUserBean().getUserName());
    }

    @Test
    public void refusedInputWrongPasswordAndNoCompanyStayOnTheScreen() throws Exception {
        EditText password = login.findViewById(R.id.edt_password);
        // The empty-field checks answer at once with a toast, with no request and no await.
        submit("", "123456");
        assertEquals("请输入账号", TestSupport.toast());
        submit("13800000002", "");
        assertEquals("请输入密码", TestSupport.toast());

        // Each tap on the eye icon switches the password field between plain and masked text.
        click(R.id.iv_is_hide);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(R.id.iv_is_hide);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        submit("13800000002", "000000");
        // A wrong password and an account with no company are only known from the server's answer,
        // so these wait for the toast.
        TestSupport.await(() -> "密码错误".equals(TestSupport.toast()));
        submit("13800000009", "123456");
        TestSupport.await(() -> "未查询到物业公司".equals(TestSupport.toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // No token is cached after these failures, and the screen neither finishes nor starts
        // another.
        assertEquals("", CacheUtils.getToken());
    }

    private void submit(String account, String password) {
        ((EditText) login.findViewById(R.id.edt_account)).setText(account);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        // Goes through the debounced click helper, so submit can be called several times in a row.
        click(R.id.btn_login);
    }

    /** Clicks a view once butterknife's debounce from the last click has passed. */
    private void click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(id).performClick();
    }
}
