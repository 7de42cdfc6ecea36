/*
 * Connects WorkorderPutInActivity's fields and click handler to the inflated layout. The
 * constructor looks up each view by id and stores it in the activity, and it wires btn_submit and
 * ll_signature to onViewClicked through debouncing listeners. unbind reverses all of this. Every
 * lookup is required, so a missing id fails at construction.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutIn;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;

/**
 * Binds the finish form's views; the submit button and the signature row go to onViewClicked.
 */
public class WorkorderPutInActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the activity between construction and unbind; unbind sets it to null and then uses
     * null as its already-cleared marker.
     */
    private WorkorderPutInActivity target;

    /**
     * Kept only so that unbind can detach the click listeners.
     */
    private View viewBtnSubmit;
    private View viewLlSignature;

    @UiThread
    public WorkorderPutInActivity_ViewBinding(final WorkorderPutInActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvIssignature = Utils.findRequiredViewAsType(source, R.id.tv_issignature, "field 'tvIssignature'", TextView.class);
        target.rvDynamicOrder = Utils.findRequiredViewAsType(source, R.id.rv_dynamic_order, "field 'rvDynamicOrder'", RecyclerView.class);
        // The description names both the field and the method, so a missing btn_submit reports
        // both in the thrown error.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        viewBtnSubmit = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first is
        // handled, so a double tap gives one onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRvChooseImg = Utils.findRequiredViewAsType(source, R.id.rv_choose_img, "field 'mRvChooseImg'", RecyclerView.class);
        // ll_signature has no field in the activity; only its click is bound.
        view = Utils.findRequiredView(source, R.id.ll_signature, "method 'onViewClicked'");
        viewLlSignature = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        WorkorderPutInActivity target = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvIssignature = null;
        target.rvDynamicOrder = null;
        target.btnSubmit = null;
        target.mRvChooseImg = null;

        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
        viewLlSignature.setOnClickListener(null);
        viewLlSignature = null;

        // The base class is unbound last, after this class's own views.
        super.unbind();
    }
}
