/*
 * Binds PatrolOvertimeActivity's place fields, remark input and submit button, and connects the
 * button to onViewClicked. unbind clears those bindings and removes the listener.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.patrolAction.patrolOvertime;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;

public class PatrolOvertimeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PatrolOvertimeActivity target;

    /**
     * Held only so unbind can detach the submit listener.
     */
    private View viewSubmit;

    @UiThread
    public PatrolOvertimeActivity_ViewBinding(final PatrolOvertimeActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_placeName, "field 'tvPlaceName'", TextView.class);
        target.tvPlaceNo = Utils.findRequiredViewAsType(source, R.id.tv_placeNo, "field 'tvPlaceNo'", TextView.class);
        target.tvPatrolTime = Utils.findRequiredViewAsType(source, R.id.tv_patrolTime, "field 'tvPatrolTime'", TextView.class);
        target.tvPlaceRequire = Utils.findRequiredViewAsType(source, R.id.tv_placeRequire, "field 'tvPlaceRequire'", TextView.class);
        target.edtGqRemark = Utils.findRequiredViewAsType(source, R.id.edt_gqRemark, "field 'edtGqRemark'", EditText.class);
        // One lookup serves both the btnSubmit field and the click listener; findRequiredView
        // throws if btn_submit is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        viewSubmit = view;
        // The debouncing listener ignores repeat taps until it re-enables itself on the main
        // thread, so a quick double tap does not start two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PatrolOvertimeActivity target = this.target;
        // Calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPlaceName = null;
        target.tvPlaceNo = null;
        target.tvPatrolTime = null;
        target.tvPlaceRequire = null;
        target.edtGqRemark = null;
        target.btnSubmit = null;

        // The listener refers to the activity, so it is detached before the view reference is
        // dropped.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;

        super.unbind();
    }
}
