/*
 * Connects MaterialNameActivity to its inflated layout. The constructor fills rvMaterial and sends
 * btn_confirm clicks to onViewClicked, and unbind clears both and may run only once.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.materialName;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;

/**
 * Binds rvMaterial and the confirm button; the click goes to onViewClicked.
 */
public class MaterialNameActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MaterialNameActivity target;

    /**
     * Kept so that unbind can detach the confirm listener.
     */
    private View viewBtnConfirm;

    @UiThread
    public MaterialNameActivity_ViewBinding(final MaterialNameActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.rvMaterial = Utils.findRequiredViewAsType(source, R.id.rv_material, "field 'rvMaterial'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        viewBtnConfirm = view;
        // The debouncing listener ignores a click that arrives before the previous one is handled,
        // so a double tap returns one result.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MaterialNameActivity target = this.target;
        // target doubles as the bound flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMaterial = null;

        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;

        super.unbind();
    }
}
