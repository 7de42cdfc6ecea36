/*
 * Connects a MainWorkFragment to the views of its layout. The constructor looks up each view by
 * id, stores it in the matching fragment field and routes clicks on the message area to the
 * fragment's onViewClicked. unbind clears all of this again. Construction must come before unbind,
 * and unbind may run only once for each binding.
 */
package com.dd2007.app.wuguanban.MVP.fragment.main_work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.youth.banner.Banner;

public class MainWorkFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private MainWorkFragment target;

  /**
   * Kept only so unbind can remove the click listener set on the message area.
   */
  private View rlMessageView;

  @UiThread
  public MainWorkFragment_ViewBinding(final MainWorkFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field in its message, if the id is
    // absent from source or the view has another type, so a layout change fails here rather than
    // later.
    target.mLlTopBar = Utils.findRequiredViewAsType(source, R.id.ll_top_bar, "field 'mLlTopBar'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.llCommon = Utils.findRequiredViewAsType(source, R.id.ll_common, "field 'llCommon'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llExamine = Utils.findRequiredViewAsType(source, R.id.ll_examine, "field 'llExamine'", LinearLayout.class);
    target.rvExamine = Utils.findRequiredViewAsType(source, R.id.rv_examine, "field 'rvExamine'", RecyclerView.class);
    target.llWorkManage = Utils.findRequiredViewAsType(source, R.id.ll_work_manage, "field 'llWorkManage'", LinearLayout.class);
    target.rvWorkManage = Utils.findRequiredViewAsType(source, R.id.rv_work_manage, "field 'rvWorkManage'", RecyclerView.class);
    target.llStorage = Utils.findRequiredViewAsType(source, R.id.ll_storage, "field 'llStorage'", LinearLayout.class);
    target.rvStorage = Utils.findRequiredViewAsType(source, R.id.rv_storage, "field 'rvStorage'", RecyclerView.class);
    target.llDeviceManage = Utils.findRequiredViewAsType(source, R.id.ll_device_manage, "field 'llDeviceManage'", LinearLayout.class);
    target.rvDeviceManage = Utils.findRequiredViewAsType(source, R.id.rv_device_manage, "field 'rvDeviceManage'", RecyclerView.class);
    target.llWork = Utils.findRequiredViewAsType(source, R.id.ll_work, "field 'llWork'", LinearLayout.class);
    target.mRvWork = Utils.findRequiredViewAsType(source, R.id.rv_work, "field 'mRvWork'", RecyclerView.class);
    target.llPatrol = Utils.findRequiredViewAsType(source, R.id.ll_patrol, "field 'llPatrol'", LinearLayout.class);
    target.mRvPatrol = Utils.findRequiredViewAsType(source, R.id.rv_patrol, "field 'mRvPatrol'", RecyclerView.class);
    target.llOaManage = Utils.findRequiredViewAsType(source, R.id.ll_oa_manage, "field 'llOaManage'", LinearLayout.class);
    target.rvOaManage = Utils.findRequiredViewAsType(source, R.id.rv_oa_manage, "field 'rvOaManage'", RecyclerView.class);
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_redIcon_msg_num, "field 'tvMsgNum'", TextView.class);
    // The message area gets no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onViewClicked'");
    rlMessageView = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainWorkFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment outlive its views without holding them.
    target.mLlTopBar = null;
    target.banner = null;
    target.llCommon = null;
    target.mRecyclerView = null;
    target.llExamine = null;
    target.rvExamine = null;
    target.llWorkManage = null;
    target.rvWorkManage = null;
    target.llStorage = null;
    target.rvStorage = null;
    target.llDeviceManage = null;
    target.rvDeviceManage = null;
    target.llWork = null;
    target.mRvWork = null;
    target.llPatrol = null;
    target.mRvPatrol = null;
    target.llOaManage = null;
    target.rvOaManage = null;
    target.tvMsgNum = null;

    // The anonymous listener holds the fragment, so it is detached as well.
    rlMessageView.setOnClickListener(null);
    rlMessageView = null;
  }
}
