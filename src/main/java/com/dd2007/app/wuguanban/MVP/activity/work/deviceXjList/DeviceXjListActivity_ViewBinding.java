/*
 * Connects DeviceXjListActivity's RecyclerView and search field to their views by id in the
 * constructor and clears them again in unbind. The lookup throws if either view is missing or has
 * the wrong type.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.deviceXjList;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;

public class DeviceXjListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DeviceXjListActivity target;

    @UiThread
    public DeviceXjListActivity_ViewBinding(DeviceXjListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.xjRecyclerView = Utils.findRequiredViewAsType(source, R.id.xj_recycler_view, "field 'xjRecyclerView'", RecyclerView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        DeviceXjListActivity target = this.target;
        // A second unbind fails here because the first unbind set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xjRecyclerView = null;
        target.edtSearch = null;

        // The base class's own bindings are released after this class's.
        super.unbind();
    }
}
