/*
 * Butter Knife binding for ScanActivity. The constructor finds barcode_scanner in the layout,
 * checks that it is a DecoratedBarcodeView and stores it in the activity's field. unbind clears
 * that field once and then lets the base binding release its own views. No click listeners are
 * bound here.
 */
package com.dd2007.app.wuguanban.MVP.activity.main_home.scan;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ScanActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ScanActivity target;

    @UiThread
    public ScanActivity_ViewBinding(ScanActivity target, View source) {
        super(target, source);

        this.target = target;

        target.barcodeScanner = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeScanner'", DecoratedBarcodeView.class);
    }

    @Override
    public void unbind() {
        ScanActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barcodeScanner = null;

        super.unbind();
    }
}
