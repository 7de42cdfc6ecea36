/*
 * Hands target and source unchanged to the superclass constructor, which must run on the UI
 * thread.
 */
package com.dd2007.app.wuguanban.base;

import android.support.annotation.UiThread;
import android.view.View;

/**
 * BaseLandscapeActivity binds nothing of its own; the top bar views and their click handler are
 * bound by BaseActivity_ViewBinding.
 */
public class BaseLandscapeActivity_ViewBinding extends BaseActivity_ViewBinding {
  @UiThread
  public BaseLandscapeActivity_ViewBinding(BaseLandscapeActivity target, View source) {
    super(target, source);
  }
}
