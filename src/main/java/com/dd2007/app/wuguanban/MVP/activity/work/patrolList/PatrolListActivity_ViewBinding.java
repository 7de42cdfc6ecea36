/*
 * Connects PatrolListActivity's bound fields to views in the inflated layout and routes
 * confirm-button clicks to onViewClicked. unbind reverses this and may run only once.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.patrolList;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;

public class PatrolListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PatrolListActivity target;

  /**
   * Held so that unbind can detach the click listener.
   */
  private View confirmView;

  @UiThread
  public PatrolListActivity_ViewBinding(final PatrolListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // type, and the message names the field.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.rightDrawer = Utils.findRequiredViewAsType(source, R.id.right_drawer, "field 'rightDrawer'", LinearLayout.class);
    target.screenRecyclerView = Utils.findRequiredViewAsType(source, R.id.drawer_recyclerview, "field 'screenRecyclerView'", RecyclerView.class);
    target.wbRecyclerView = Utils.findRequiredViewAsType(source, R.id.xj_recycler_view, "field 'wbRecyclerView'", RecyclerView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    confirmView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PatrolListActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.rightDrawer = null;
    target.screenRecyclerView = null;
    target.wbRecyclerView = null;
    target.edtSearch = null;

    // Removing the listener stops the button from keeping the activity reachable through the
    // anonymous class.
    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
