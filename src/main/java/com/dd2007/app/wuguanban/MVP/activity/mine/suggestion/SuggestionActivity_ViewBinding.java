/*
 * Wires SuggestionActivity to its views: it finds the text field and the submit button in the
 * source view, stores them in the activity's fields and routes debounced clicks to onViewClicked.
 * unbind undoes all of this and may run only once.
 */
package com.dd2007.app.wuguanban.MVP.activity.mine.suggestion;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;

public class SuggestionActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SuggestionActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view after the activity's
     * fields are cleared.
     */
    private View viewSubmit;

    @UiThread
    public SuggestionActivity_ViewBinding(final SuggestionActivity target, View source) {
        super(target, source);

        this.target = target;

        target.edtSuggestion = Utils.findRequiredViewAsType(source, R.id.edt_suggestion, "field 'edtSuggestion'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SuggestionActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtSuggestion = null;
        target.btnSubmit = null;

        viewSubmit.setOnClickListener(null);
        viewSubmit = null;

        super.unbind();
    }
}
