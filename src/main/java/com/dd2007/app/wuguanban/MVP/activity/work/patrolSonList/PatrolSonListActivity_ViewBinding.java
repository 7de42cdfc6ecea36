/*
 * Connects PatrolSonListActivity's panel and list fields to its layout and routes Cancel and Save
 * clicks to onViewClicked(View), which tells them apart by the view it gets. Every lookup is
 * required, so a layout missing one of these ids fails during construction, and unbind() undoes
 * the fields and listeners once only.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.patrolSonList;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;

public class PatrolSonListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PatrolSonListActivity target;

    /**
     * The Cancel and Save buttons are held only so unbind() can detach their listeners; the
     * activity has no fields for them.
     */
    private View viewCancel;

    private View viewSave;

    @UiThread
    public PatrolSonListActivity_ViewBinding(final PatrolSonListActivity target, View source) {
        super(target, source);

        this.target = target;

        // Reused for each button lookup below.
        View view;
        target.rvSonTask = Utils.findRequiredViewAsType(source, R.id.rv_son_task, "field 'rvSonTask'", RecyclerView.class);
        target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
        target.tvRecordPlace = Utils.findRequiredViewAsType(source, R.id.tv_record_place, "field 'tvRecordPlace'", TextView.class);
        target.rgResult = Utils.findRequiredViewAsType(source, R.id.rg_result, "field 'rgResult'", RadioGroup.class);
        target.llAbnormal = Utils.findRequiredViewAsType(source, R.id.ll_abnormal, "field 'llAbnormal'", LinearLayout.class);
        target.edtAbnormalRemark = Utils.findRequiredViewAsType(source, R.id.edt_abnormalRemark, "field 'edtAbnormalRemark'", EditText.class);
        target.mRvChooseImg = Utils.findRequiredViewAsType(source, R.id.rv_choose_img, "field 'mRvChooseImg'", RecyclerView.class);
        // The quoted text names the method in the error thrown when the id is absent.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, since one method handles both buttons by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PatrolSonListActivity target = this.target;
        // A second unbind() finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSonTask = null;
        target.llRecord = null;
        target.tvRecordPlace = null;
        target.rgResult = null;
        target.llAbnormal = null;
        target.edtAbnormalRemark = null;
        target.mRvChooseImg = null;

        // Removing the listeners ends their hold on the activity through the captured target.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewSave.setOnClickListener(null);
        viewSave = null;

        // The base class is unbound after this class's own fields.
        super.unbind();
    }
}
