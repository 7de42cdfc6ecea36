/*
 * Connects DeviceWbInfoActivity to its views. The constructor looks up twelve views by id, checks
 * their types, stores them in the activity's fields and routes debounced clicks on the submit
 * button to onViewClicked. unbind reverses this by nulling every field and removing the listener,
 * and it throws if called a second time. Binding must happen before the activity reads any of
 * these fields, since until then they are null.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.deviceWbInfo;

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

public class DeviceWbInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DeviceWbInfoActivity target;

    /**
     * The submit button has no field in the activity, so this is the only reference to it; unbind
     * uses it to drop the click listener.
     */
    private View viewSubmit;

    @UiThread
    public DeviceWbInfoActivity_ViewBinding(final DeviceWbInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The quoted text
        // names the field in that error.
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_deviceName, "field 'tvDeviceName'", TextView.class);
        target.tvCodeId = Utils.findRequiredViewAsType(source, R.id.tv_codeId, "field 'tvCodeId'", TextView.class);
        target.tvSpaceLocation = Utils.findRequiredViewAsType(source, R.id.tv_spaceLocation, "field 'tvSpaceLocation'", TextView.class);
        target.tvCriterionCode = Utils.findRequiredViewAsType(source, R.id.tv_criterionCode, "field 'tvCriterionCode'", TextView.class);
        target.tvNetworkState = Utils.findRequiredViewAsType(source, R.id.tv_networkState, "field 'tvNetworkState'", TextView.class);
        target.edtMaintenancesm = Utils.findRequiredViewAsType(source, R.id.edt_maintenancesm, "field 'edtMaintenancesm'", EditText.class);
        target.llImages = Utils.findRequiredViewAsType(source, R.id.ll_images, "field 'llImages'", LinearLayout.class);
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
        target.llAcceptance = Utils.findRequiredViewAsType(source, R.id.ll_acceptance, "field 'llAcceptance'", LinearLayout.class);
        target.rgAcceptanceResult = Utils.findRequiredViewAsType(source, R.id.rg_acceptanceResult, "field 'rgAcceptanceResult'", RadioGroup.class);
        target.edtAcceptancesm = Utils.findRequiredViewAsType(source, R.id.edt_acceptancesm, "field 'edtAcceptancesm'", EditText.class);
        target.tvJsTime = Utils.findRequiredViewAsType(source, R.id.tv_jsTime, "field 'tvJsTime'", TextView.class);
        // Looked up only to attach the click handler; it is not stored in the activity.
        View view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        viewSubmit = view;
        // DebouncingOnClickListener ignores clicks that arrive right after a handled one, so a
        // quick double tap does not submit the record twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DeviceWbInfoActivity target = this.target;
        // target is cleared first, so a repeated unbind reaches this check and throws rather than
        // touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDeviceName = null;
        target.tvCodeId = null;
        target.tvSpaceLocation = null;
        target.tvCriterionCode = null;
        target.tvNetworkState = null;
        target.edtMaintenancesm = null;
        target.llImages = null;
        target.rvImages = null;
        target.llAcceptance = null;
        target.rgAcceptanceResult = null;
        target.edtAcceptancesm = null;
        target.tvJsTime = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;

        super.unbind();
    }
}
