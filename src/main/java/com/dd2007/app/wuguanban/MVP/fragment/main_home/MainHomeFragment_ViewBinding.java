/*
 * Connects a MainHomeFragment to its layout. The constructor looks up each view by id in the
 * source view and stores it in the fragment's fields. It also attaches debouncing click listeners,
 * and every one of them forwards to the fragment's onViewClicked. Six clickable views are kept in
 * this binder so that unbind can detach their listeners. Unbind then clears every field it filled,
 * and it may run only once per binding.
 */
package com.dd2007.app.wuguanban.MVP.fragment.main_home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;

public class MainHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and it doubles as the flag that the binding is still
   * live.
   */
  private MainHomeFragment fragment;

  /**
   * Each view field here holds a clicked view only so that unbind can remove its listener.
   * rl_message and rl_scan have no fragment field, so these are their only references.
   */
  private View viewTvChartTime1;

  private View viewTvLookMore;

  private View viewRlCamera;

  private View viewLlContainer;

  private View viewRlMessage;

  private View viewRlScan;

  @UiThread
  public MainHomeFragment_ViewBinding(final MainHomeFragment fragment, View source) {
    this.fragment = fragment;

    // findRequiredViewAsType fails at binding time if the id is absent from source or the view has
    // another type. The quoted text names the field in that failure message.
    fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    fragment.mRecyclerViewHide = Utils.findRequiredViewAsType(source, R.id.RecyclerView_hide, "field 'mRecyclerViewHide'", RecyclerView.class);
    fragment.barUnreadCount = Utils.findRequiredViewAsType(source, R.id.bar_unread_count, "field 'barUnreadCount'", TextView.class);
    fragment.tvChartTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_chart_title1, "field 'tvChartTitle1'", TextView.class);
    // Reused for each clickable view: the view is looked up once, cast for the fragment field,
    // remembered for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_chart_time1, "field 'tvChartTime1' and method 'onViewClicked'");
    fragment.tvChartTime1 = Utils.castView(view, R.id.tv_chart_time1, "field 'tvChartTime1'", TextView.class);
    viewTvChartTime1 = view;
    // DebouncingOnClickListener drops a click that comes right after one it has just handled, so a
    // double tap starts only one action. onViewClicked tells the views apart by the View it is
    // passed.
    view.setOnClickListener(new DebouncingOnClickListener()
      {
      @Override
      public void doClick(View v)
      {
        fragment.onViewClicked(v);
      }
    });
    fragment.vpChartHome1 = Utils.findRequiredViewAsType(source, R.id.vp_chart_home1, "field 'vpChartHome1'", ViewPager.class);
    fragment.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_look_more, "field 'tvLookMore' and method 'onViewClicked'");
    fragment.tvLookMore = Utils.castView(view, R.id.tv_look_more, "field 'tvLookMore'", TextView.class);
    viewTvLookMore = view;
    view.setOnClickListener(new DebouncingOnClickListener()
      {
      @Override
      public void doClick(View v)
      {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_camera, "field 'mRlCamera' and method 'onViewClicked'");
    fragment.mRlCamera = Utils.castView(view, R.id.rl_camera, "field 'mRlCamera'", RelativeLayout.class);
    viewRlCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener()
      {
      @Override
      public void doClick(View v)
      {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container, "field 'mLlContainer' and method 'onViewClicked'");
    fragment.mLlContainer = Utils.castView(view, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    viewLlContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener()
      {
      @Override
      public void doClick(View v)
      {
        fragment.onViewClicked(v);
      }
    });
    fragment.mLlVpContainer = Utils.findRequiredViewAsType(source, R.id.ll_vp_container, "field 'mLlVpContainer'", LinearLayout.class);
    fragment.tabMessageTitle = Utils.findRequiredViewAsType(source, R.id.tab_message_title, "field 'tabMessageTitle'", TabLayout.class);
    fragment.vpMessageList = Utils.findRequiredViewAsType(source, R.id.vp_message_list, "field 'vpMessageList'", ViewPager.class);
    // This view is bound for its click only; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onViewClicked'");
    viewRlMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener()
      {
      @Override
      public void doClick(View v)
      {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_scan, "method 'onViewClicked'");
    viewRlScan = view;
    view.setOnClickListener(new DebouncingOnClickListener()
      {
      @Override
      public void doClick(View v)
      {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHomeFragment fragment = this.fragment;
    // A second unbind on the same binder throws instead of touching views that were already
    // released.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binder no longer holds the fragment.
    this.fragment = null;

    // Nulling the fragment's view fields stops it from holding the old layout's views after
    // unbind.
    fragment.tvTitle = null;
    fragment.mRecyclerView = null;
    fragment.mRecyclerViewHide = null;
    fragment.barUnreadCount = null;
    fragment.tvChartTitle1 = null;
    fragment.tvChartTime1 = null;
    fragment.vpChartHome1 = null;
    fragment.emptyContainer = null;
    fragment.tvLookMore = null;
    fragment.mRlCamera = null;
    fragment.mLlContainer = null;
    fragment.mLlVpContainer = null;
    fragment.tabMessageTitle = null;
    fragment.vpMessageList = null;

    // Removing each listener drops the anonymous listener, which captures the fragment, from the
    // view.
    viewTvChartTime1.setOnClickListener(null);
    viewTvChartTime1 = null;
    viewTvLookMore.setOnClickListener(null);
    viewTvLookMore = null;
    viewRlCamera.setOnClickListener(null);
    viewRlCamera = null;
    viewLlContainer.setOnClickListener(null);
    viewLlContainer = null;
    viewRlMessage.setOnClickListener(null);
    viewRlMessage = null;
    viewRlScan.setOnClickListener(null);
    viewRlScan = null;
  }
}
