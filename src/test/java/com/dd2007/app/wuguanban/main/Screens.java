/*
 * Static helpers shared by the main area tests, working through the activities they are given and
 * the TestSupport server. login() must come first in every test, as it wipes what earlier tests
 * left and signs in. settle(), tab() and click() advance the main looper so requests and click
 * handlers finish, and row(), text(), next(), opens() and page() read the result.
 */
package com.dd2007.app.wuguanban.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.dd2007.app.wuguanban.MVP.activity.main.MainActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.TestSupport;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.tools.CacheUtils;
import com.dd2007.app.wuguanban.tools.DbHelper;
import com.dd2007.app.wuguanban.web.DDWeb;

import org.robolectric.RuntimeEnvironment;

/** Shared by the main-area tests: a clean login, waiting for answers, and reading the screen. */
final class Screens {

    private Screens() {
    }

    /** Nothing left from earlier tests, then logged in on the stand-in server. */
    static void login(String account, String password) throws Exception {
        // All three stores are cleared before the new login, so no user, cache or database row
        // survives from an earlier test.
        BaseApplication.deleteData();
        CacheUtils.clear();
        DbHelper.clearAll();
        TestSupport.login(account, password);
    }

    /** Runs the main looper until no request is running or queued and their answers are handled. */
    static void settle() throws Exception {
        TestSupport.settle();
    }

    /** Selects a bottom tab of the main screen and returns its fragment's view once loaded. */
    static View tab(MainActivity main, int position, String tag) throws Exception {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(position);
        // Waiting before getView() lets the fragment finish the requests its first showing starts.
        settle();
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Clicks the view and lets butterknife's click guard reset (it ignores a second click until the looper runs). */
    static void click(View view) {
        view.performClick();
        // Running the queued main looper tasks lets any work the click posted finish before the
        // caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A laid-out row of a list. */
    static View row(View root, int list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // fails with a NullPointerException unless the list has shown that row.
        return ((RecyclerView) root.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }


    /** The next activity the given one started (its intent), or null. */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Asserts that the next activity the given one started is the screen, and returns its intent. */
    static Intent opens(Class<?> screen, Activity from) {
        Intent intent = next(from);
        // Comparing class names turns a missing intent into an assertion failure naming the
        // expected screen, not a NullPointerException.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The page address of the next DDWeb the given activity opened. */
    static String page(Activity from) {
        // DDWeb takes the page to load from its source_url extra.
        return opens(DDWeb.class, from).getStringExtra("source_url");
    }

    /** The app's versionCode as the package manager reports it (the manifest says 20). */
    static void setVersionCode(int code) {
        Application app = RuntimeEnvironment.getApplication();
        // Changes the PackageInfo the shadow package manager returns, so later version lookups by
        // the app see the new code.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = code;
        // The long version code is set too, so either way of reading the version gives the same
        // value.
        info.setLongVersionCode(code);
    }
}
