/*
 * Connects RepairProjectIdActivity to its layout. The list is looked up by id into rvProject, and
 * the confirm view calls onViewClicked through a debouncing listener. unbind clears both, and a
 * second unbind throws.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.repairProjectId;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;

public class RepairProjectIdActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RepairProjectIdActivity target;

    private View viewBtnConfirm;

    @UiThread
    public RepairProjectIdActivity_ViewBinding(final RepairProjectIdActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // This is a required lookup, so a layout without rv_project fails here rather than later.
        target.rvProject = Utils.findRequiredViewAsType(source, R.id.rv_project, "field 'rvProject'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        viewBtnConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no view argument, since this is the only view bound to it.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            RepairProjectIdActivity target = this.target;
            this.target = null;
            target.rvProject = null;
            // Removing the listener stops the view from holding a reference to the activity.
            this.viewBtnConfirm.setOnClickListener(null);
            this.viewBtnConfirm = null;
            super.unbind();
        }
    }
}
