/*
 * Butter Knife binding for SelectWYActivity: the constructor fills mRecyclerView from the layout
 * and unbind clears it, each passing the base activity's views on to BaseActivity_ViewBinding.
 */
package com.dd2007.app.wuguanban.MVP.activity.selectWY;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;

public class SelectWYActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SelectWYActivity activity;

    @UiThread
    public SelectWYActivity_ViewBinding(SelectWYActivity target, View source) {
        super(target, source);

        this.activity = target;

        // Throws if the layout has no recyclerView of type RecyclerView, so the activity never
        // runs with this field unset.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectWYActivity target = activity;
        // activity is nulled on the first call, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
