/*
 * The callback contract shared by the app's dialogs: View overloads for click answers, String
 * overloads that carry the question text, and confirmPass, which carries an action name with its
 * remark.
 */
package com.dd2007.app.wuguanban.view.listener;

import android.view.View;

/**
 * Answers from the app's dialogs. BaseActivity implements every method as a no-op, so a screen
 * overrides only those it needs.
 */
public interface ConfirmCancelListener {

    void confirm(View v);

    /**
     * ConfirmDialog passes its message, so the screen can tell which question was confirmed.
     */
    void confirm(String message);

    void cancel(View v);

    void cancel(String message);

    /**
     * Remark dialogs pass the action name (跟进, 退单, 取消, 挂单) and the text entered.
     */
    void confirmPass(String action, String remark);
}
