/*
 * Binds MainMessageFragment's list and all-read icon from an inflated view and clears them again.
 * Each lookup is required and typed, so a missing id or a view of the wrong class fails while
 * binding.
 */
package com.dd2007.app.wuguanban.MVP.fragment.mainMessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;

public class MainMessageFragment_ViewBinding implements Unbinder {
  private MainMessageFragment fragment;

  @UiThread
  public MainMessageFragment_ViewBinding(MainMessageFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    fragment.ivAllRead = Utils.findRequiredViewAsType(source, R.id.iv_allRead, "field 'ivAllRead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMessageFragment fragment = this.fragment;
    // unbind may run once only; a second call finds the fragment reference null and throws.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.mRecyclerView = null;
    fragment.ivAllRead = null;
  }
}
