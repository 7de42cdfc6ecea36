/*
 * Binds the top bar of a BaseActivity from a root view: btnLeft and tvTitle are written into the
 * activity's fields, and each of the three views gets a debouncing click listener that forwards to
 * onTopMenuClick. The views are kept so that unbind can clear the fields and listeners, which it
 * does only once.
 */
package com.dd2007.app.wuguanban.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View leftButtonView;

  private View titleView;

  private View rightButtonView;

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is missing from source, so
    // the layout must contain all three views.
    view = Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft' and method 'onTopMenuClick'");
    target.btnLeft = Utils.castView(view, R.id.btnLeft, "field 'btnLeft'", Button.class);
    leftButtonView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not run onTopMenuClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onTopMenuClick'");
    target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopMenuClick(p0);
      }
    });
    // btnRight gets only the listener here; its field is set by findViewById in
    // BaseActivity.onCreate.
    view = Utils.findRequiredView(source, R.id.btnRight, "method 'onTopMenuClick'");
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopMenuClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
    target.tvTitle = null;

    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
