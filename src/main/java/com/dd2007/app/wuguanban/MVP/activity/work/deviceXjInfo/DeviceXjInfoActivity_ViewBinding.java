/*
 * Connects DeviceXjInfoActivity's view fields to the views of its layout and sends clicks on the
 * submit button to the activity's onViewClicked(). The constructor does every lookup at once, so a
 * layout lacking one of these ids fails right there, and unbind() reverses the work and may run
 * only once per binding.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.deviceXjInfo;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;

public class DeviceXjInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind(); unbind() treats null here as a sign of a second
     * call.
     */
    private DeviceXjInfoActivity target;

    /**
     * The submit button, held only so unbind() can detach its listener.
     */
    private View viewSubmit;

    @UiThread
    public DeviceXjInfoActivity_ViewBinding(final DeviceXjInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_deviceName, "field 'tvDeviceName'", TextView.class);
        target.tvCodeId = Utils.findRequiredViewAsType(source, R.id.tv_codeId, "field 'tvCodeId'", TextView.class);
        target.tvSpaceLocation = Utils.findRequiredViewAsType(source, R.id.tv_spaceLocation, "field 'tvSpaceLocation'", TextView.class);
        target.tvCriterionCode = Utils.findRequiredViewAsType(source, R.id.tv_criterionCode, "field 'tvCriterionCode'", TextView.class);
        target.rgInspectionResult = Utils.findRequiredViewAsType(source, R.id.rg_inspectionResult, "field 'rgInspectionResult'", RadioGroup.class);
        target.edtInspectionsm = Utils.findRequiredViewAsType(source, R.id.edt_inspectionsm, "field 'edtInspectionsm'", EditText.class);
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        viewSubmit = view;
        // The debouncing listener drops a repeat click that arrives before the first one has been
        // handled, so a quick double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DeviceXjInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDeviceName = null;
        target.tvCodeId = null;
        target.tvSpaceLocation = null;
        target.tvCriterionCode = null;
        target.rgInspectionResult = null;
        target.edtInspectionsm = null;
        target.rvImages = null;

        // Detaching the listener ends the anonymous class's hold on the activity through the
        // captured target.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;

        super.unbind();
    }
}
