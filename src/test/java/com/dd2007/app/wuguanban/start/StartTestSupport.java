/*
 * Helpers for the start-screen tests; nextStarted polls until the activity has started another
 * screen, however long the network answer takes.
 */
package com.dd2007.app.wuguanban.start;

import android.content.Intent;

import com.dd2007.app.wuguanban.TestSupport;

import org.robolectric.shadows.ShadowActivity;

/** What the start tests share: the toast the user sees and the next screen opened. */
final class StartTestSupport {

    private StartTestSupport() {
    }


    /** Waits for the activity to start its next screen (answers arrive first) and returns its intent. */
    static Intent nextStarted(ShadowActivity activity) throws Exception {
        // One-slot array, because a lambda cannot assign a captured local and
        // getNextStartedActivity removes the intent it returns, so the poll must keep what it
        // found.
        Intent[] next = new Intent[1];
        TestSupport.await(() -> (next[0] = activity.getNextStartedActivity()) != null);
        return next[0];
    }
}
