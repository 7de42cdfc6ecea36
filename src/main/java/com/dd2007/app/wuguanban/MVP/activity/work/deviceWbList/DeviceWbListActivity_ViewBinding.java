/*
 * Binds the list activity's RecyclerView and search EditText by id, after the base class has done
 * its own binding. unbind clears both fields before handing over to the base class, and a second
 * call to unbind throws.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.deviceWbList;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;

public class DeviceWbListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceWbListActivity target;

  @UiThread
  public DeviceWbListActivity_ViewBinding(DeviceWbListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id, or if the view has a
    // different type.
    target.wbRecyclerView = Utils.findRequiredViewAsType(source, R.id.xj_recycler_view, "field \'wbRecyclerView\'", RecyclerView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field \'edtSearch\'", EditText.class);
  }

  @Override
  public void unbind() {
    DeviceWbListActivity target = this.target;
    // The target is cleared on the first unbind, so calling it again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbRecyclerView = null;
    target.edtSearch = null;

    // The base bindings are released only after this class has cleared its own fields.
    super.unbind();
  }
}
