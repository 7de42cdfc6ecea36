/*
 * Connects ProcessingResultsActivity to its layout. The constructor looks up the edit field and
 * the list by id, stores them in the activity's fields, and hooks the add and save views to
 * onViewClicked. unbind undoes all of this. The lookups use the required variants, so each id must
 * exist in the source view.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.processingResults;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;

public class ProcessingResultsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null only while bound; unbind checks it to catch a second call.
     */
    private ProcessingResultsActivity target;

    /**
     * Kept so unbind can remove the click listener set on this view.
     */
    private View viewTvAddCyy;
    private View viewBtnSave;

    @UiThread
    public ProcessingResultsActivity_ViewBinding(final ProcessingResultsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.edtCyy = Utils.findRequiredViewAsType(source, R.id.edt_cyy, "field 'edtCyy'", EditText.class);
        target.rvCyy = Utils.findRequiredViewAsType(source, R.id.rv_cyy, "field 'rvCyy'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_cyy, "method 'onViewClicked'");
        viewTvAddCyy = view;
        // The debouncing listener ignores a rapid repeat click, so a double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        viewBtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of clearing fields again.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            ProcessingResultsActivity target = this.target;
            this.target = null;
            target.edtCyy = null;
            target.rvCyy = null;
            this.viewTvAddCyy.setOnClickListener(null);
            this.viewTvAddCyy = null;
            this.viewBtnSave.setOnClickListener(null);
            this.viewBtnSave = null;
            // The base class releases its own bindings only after this class has cleared the
            // activity's fields.
            super.unbind();
        }
    }
}
