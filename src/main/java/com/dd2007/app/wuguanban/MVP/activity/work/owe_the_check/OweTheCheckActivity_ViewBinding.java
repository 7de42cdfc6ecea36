/*
 * Connects OweTheCheckActivity's RecyclerView field to its view by id and clears it in unbind. The
 * lookup throws if the view is missing or has the wrong type.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.owe_the_check;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;

public class OweTheCheckActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OweTheCheckActivity target;

    @UiThread
    public OweTheCheckActivity_ViewBinding(OweTheCheckActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OweTheCheckActivity target = this.target;
        // A repeated unbind fails here because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
