package com.dd2007.app.wuguanban.start;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.dd2007.app.wuguanban.TestSupport;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** What the start tests share: the toast the user sees and the next screen opened. */
final class StartTestSupport {

    private StartTestSupport() {
    }

    /** The text of the latest toast (utilcode shows it in its own view, in android:id/message). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits for the activity to start its next screen (answers arrive first) and returns its intent. */
    static Intent nextStarted(ShadowActivity activity) throws Exception {
        Intent[] next = new Intent[1];
        TestSupport.await(() -> (next[0] = activity.getNextStartedActivity()) != null);
        return next[0];
    }
}
