/*
 * Binds MainActivity's container FrameLayout and bottom navigation bar from the inflated view, on
 * top of the base activity's bindings. unbind nulls those fields and then lets the base clear its
 * own bindings.
 */
package com.dd2007.app.wuguanban.MVP.activity.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {

  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
    super(mainActivity, view);
    target = mainActivity;
    // findRequiredViewAsType fails with an error naming the field if the layout lacks the id or
    // the view has another type.
    mainActivity.mFrameLayout = Utils.findRequiredViewAsType(view, R.id.container, "field 'mFrameLayout'", FrameLayout.class);
    mainActivity.mBottomNavigationBar = Utils.findRequiredViewAsType(view, R.id.bottom_navigation_bar, "field 'mBottomNavigationBar'", BottomNavigationBar.class);
  }

  @Override
  public void unbind() {
    MainActivity mainActivity = target;
    // target is cleared before the fields, so a second unbind is detected and throws.
    if (mainActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;
    mainActivity.mFrameLayout = null;
    mainActivity.mBottomNavigationBar = null;
    super.unbind();
  }
}
