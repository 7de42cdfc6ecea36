/*
 * A Robolectric start-up test. It calls TestSupport.server() first, then checks the application
 * class and its singleton. It resolves the launcher activity from the package's launch intent
 * rather than by name and drives it through setup(). It then advances the main looper so the
 * welcome screen's delayed hand-over fires, checks that LoginActivity was started and the welcome
 * screen is finishing, and builds LoginActivity from the intent that was sent.
 */
package com.dd2007.app.wuguanban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd2007.app.wuguanban.MVP.activity.login.LoginActivity;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.BaseTinkerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


/**
 * Starts the app as its host does: the Application the manifest names, then the launcher
 * activity, and prints the texts on screen (the README's start command runs this test).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsWelcomeThenLogin() throws Exception {
        TestSupport.server();
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseTinkerApplication);
        assertTrue(BaseApplication.getInstance() != null);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Loading the class named in the launch intent makes the test follow whichever activity
        // the manifest declares as launcher.
        Activity welcome = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("== " + welcome.getClass().getSimpleName() + ": " + texts(welcome.getWindow().getDecorView()));

        // Advances Robolectric's paused main looper by 1.9 s; the welcome screen must start the
        // next activity within that time for the next line to find an intent.
        ShadowLooper.idleMainLooper(1900, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Returns the intent of the next startActivity made by welcome, or null if it started
        // none.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // Built from the intent that welcome sent, so any extras it put there reach the login
        // screen.
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        System.out.println("== " + login.getClass().getSimpleName() + ": " + texts(login.getWindow().getDecorView()));
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Views that are not VISIBLE contribute nothing, and their children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty TextView contributes its hint instead, as an empty EditText shows on
            // screen.
            CharSequence shown = text.length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append('[').append(shown).append("] ");
            }
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so texts come out in the order the view tree holds them.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
