/*
 * Binds WorkorderListActivity's view fields: each id is looked up in the source view and cast to
 * the field's type, and findRequiredView fails at once if an id is absent. The confirm button is
 * wired to onViewClicked. unbind nulls every field, detaches the click listener and then lets the
 * base binding clean up.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderList;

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

public class WorkorderListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind; null marks the bindings as cleared.
   */
  private WorkorderListActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View confirmView;

  @UiThread
  public WorkorderListActivity_ViewBinding(final WorkorderListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.rightDrawer = Utils.findRequiredViewAsType(source, R.id.right_drawer, "field 'rightDrawer'", LinearLayout.class);
    target.rvWorkorderState = Utils.findRequiredViewAsType(source, R.id.rv_workorder_state, "field 'rvWorkorderState'", RecyclerView.class);
    target.rvWorkorderTime = Utils.findRequiredViewAsType(source, R.id.rv_workorder_time, "field 'rvWorkorderTime'", RecyclerView.class);
    target.rvWorkorderType = Utils.findRequiredViewAsType(source, R.id.rv_workorder_type, "field 'rvWorkorderType'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.workorder_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    confirmView = view;
    // The debouncing listener ignores a second click that arrives right after the first, so a
    // rapid double tap on confirm filters once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WorkorderListActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.rightDrawer = null;
    target.rvWorkorderState = null;
    target.rvWorkorderTime = null;
    target.rvWorkorderType = null;
    target.mRecyclerView = null;
    target.edtSearch = null;

    // Removing the listener drops its reference to the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
