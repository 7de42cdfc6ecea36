/*
 * Binds PhoneBookActivity's RecyclerView from the source view and clears it again on unbind. A
 * second unbind throws IllegalStateException because the target is already null.
 */
package com.dd2007.app.wuguanban.MVP.activity.phonebook;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;

public class PhoneBookActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PhoneBookActivity target;

    @UiThread
    public PhoneBookActivity_ViewBinding(PhoneBookActivity target, View source) {
        super(target, source);

        this.target = target;

        // The lookup fails if the view with this id is missing or is not a RecyclerView, so the
        // layout must provide one.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PhoneBookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
