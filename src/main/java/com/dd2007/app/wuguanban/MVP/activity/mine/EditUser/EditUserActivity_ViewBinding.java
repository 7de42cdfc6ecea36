/*
 * Butter Knife binding for EditUserActivity. The constructor resolves the five form views and the
 * save button by id, stores them in the activity's fields and wires the button to onViewClicked
 * through a debouncing listener. A view that is missing or of the wrong type throws during
 * binding. unbind undoes all of this once: it clears the fields, removes the listener and then
 * calls the base unbind.
 */
package com.dd2007.app.wuguanban.MVP.activity.mine.EditUser;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;

public class EditUserActivity_ViewBinding extends BaseActivity_ViewBinding {
    private EditUserActivity target;

    /**
     * Kept separately so unbind can detach the listener after btnSave has been nulled.
     */
    private View viewSave;

    @UiThread
    public EditUserActivity_ViewBinding(final EditUserActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.edtNickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'edtNickname'", EditText.class);
        target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
        target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
        target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
        // Looked up as a plain View first because it serves both the field and the click method;
        // the cast to Button follows on its own.
        View view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        viewSave = view;
        // Ignoring clicks until the current one is handled keeps a double tap from sending two
        // save requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the no-argument onViewClicked, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        EditUserActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUserName = null;
        target.edtNickname = null;
        target.rbMale = null;
        target.rbFemale = null;
        target.edtMobile = null;
        target.btnSave = null;

        // Removes the listener, which holds the activity, before the reference is dropped.
        viewSave.setOnClickListener(null);
        viewSave = null;

        super.unbind();
    }
}
