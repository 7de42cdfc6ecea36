/*
 * Drives the welcome screen through Robolectric against the test server that TestSupport provides.
 * Each case builds the activity, idles the main looper past its delay, then checks which screen it
 * started and what the cache holds afterwards. A cached login is redone and opens the main screen,
 * and it still opens main when offline. A refused password clears the token but keeps the account
 * and opens login, and with nothing cached, login opens directly. setUp empties the cache and
 * stored data first so no case sees another case's login.
 */
package com.dd2007.app.wuguanban.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dd2007.app.wuguanban.MVP.activity.login.LoginActivity;
import com.dd2007.app.wuguanban.MVP.activity.main.MainActivity;
import com.dd2007.app.wuguanban.MVP.activity.welcome.WelcomeActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.TestSupport;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.tools.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The welcome screen: after its delay a cached user logs in again, else the login screen opens. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() {
        // Both the cache and the application's stored data are emptied, since the welcome screen
        // decides from them whether someone is logged in.
        CacheUtils.clear();
        BaseApplication.deleteData();
        TestSupport.server();
    }

    @Test
    public void cachedUserLogsInAgainAndOpensMain() throws Exception {
        // Logging in first leaves a cached user and token; the welcome screen's own re-login must
        // replace that token, which the last assertions check along with the cached display name.
        String oldToken = TestSupport.login("lisi", "654321").getToken();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), next(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertNotEquals(oldToken, CacheUtils.getToken());
        assertEquals("李四", CacheUtils.getUserBean().getUserName());
    }

    @Test
    public void offlineOpensMainRefusedLoginOrNoCacheOpensLogin() throws Exception {
        TestSupport.login("lisi", "654321");
        // A closed local port makes every request fail, so this part shows a cached user still
        // reaching the main screen offline.
        BaseApplication.setWyUrl("http://127.0.0.1:1/");
        WelcomeActivity offline = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(offline).getComponent().getClassName());

        TestSupport.login("lisi", "654321");
        // Overwriting the cached password makes the server refuse the re-login; the account then
        // stays cached but the token becomes empty.
        CacheUtils.savePassword("000000");
        WelcomeActivity refused = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next(refused).getComponent().getClassName());
        assertEquals("密码错误", TestSupport.toast());
        assertTrue(refused.isFinishing());
        assertEquals("lisi", CacheUtils.getAccount());
        assertEquals("", CacheUtils.getToken());

        // With no cache and no stored data the welcome screen has no one to log in and goes
        // straight to login.
        CacheUtils.clear();
        BaseApplication.deleteData();
        WelcomeActivity fresh = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next(fresh).getComponent().getClassName());
    }

    @Test
    public void loginAfterARefusedReLoginCarriesTheNewToken() throws Exception {
        String oldToken = TestSupport.login("lisi", "654321").getToken();
        CacheUtils.savePassword("000000");
        WelcomeActivity refused = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next(refused).getComponent().getClassName());

        // The login screen built after the refusal must send and store the newly issued token, so
        // BaseApplication and the cache end up holding the same new value.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_account)).setText("13800000002");
        ((EditText) login.findViewById(R.id.edt_password)).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), StartTestSupport.nextStarted(shadowOf(login)).getComponent().getClassName());
        assertNotEquals(oldToken, BaseApplication.getToken());
        assertEquals(CacheUtils.getToken(), BaseApplication.getToken());
    }

    @Test
    public void leavingBeforeTheDelayEndsThePendingStart() {
        // setup() takes the activity through create, start and resume; tearing it down before the
        // delay has run must drop the scheduled start, so nothing is started after 1900 ms of
        // idling.
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /** Runs past the welcome delay and waits for the screen it opens. */
    private static Intent next(WelcomeActivity welcome) throws Exception {
        // Idling 1900 ms of looper time runs the task scheduled by the welcome delay; nextStarted
        // then waits for the network answer that decides which screen opens.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        return StartTestSupport.nextStarted(shadowOf(welcome));
    }
}
