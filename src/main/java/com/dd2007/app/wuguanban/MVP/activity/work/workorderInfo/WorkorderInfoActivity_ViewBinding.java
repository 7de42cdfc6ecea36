/*
 * Every lookup is by id and required, so a layout missing any of these views fails at bind time
 * with an error naming the field or method. Five views forward clicks, all to the one
 * onViewClicked(View), which must tell them apart by the view it receives; four of them are also
 * stored in the activity after a typed cast. unbind() clears the fields, detaches the five
 * listeners, then unbinds the base class, and it may run only once.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderInfo;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;

/**
 * Binds the order detail views and the section, call and arrival click handlers to the activity.
 */
public class WorkorderInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set until unbind(); null here marks the binding as already cleared.
   */
  private WorkorderInfoActivity target;

  /**
   * The five click views are held here, apart from the activity's fields, so unbind() can still
   * reach them after those fields are nulled.
   */
  private View tvCallClientView;

  private View tvConfirmDaochangView;

  private View rlAppfeiyongView;

  private View rlAppzhiyinView;

  private View rlOrderguijiView;

  @UiThread
  public WorkorderInfoActivity_ViewBinding(final WorkorderInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // One local reused for each clickable view, fetched untyped for the listener and then cast for
    // the field.
    View view;
    // Display-only views are fetched already typed; a wrong type or a missing id throws here.
    target.tvDanhao = Utils.findRequiredViewAsType(source, R.id.tv_danhao, "field 'tvDanhao'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvFaqiren = Utils.findRequiredViewAsType(source, R.id.tv_faqiren, "field 'tvFaqiren'", TextView.class);
    target.tvJiedanren = Utils.findRequiredViewAsType(source, R.id.tv_jiedanren, "field 'tvJiedanren'", TextView.class);
    target.tvFaqitime = Utils.findRequiredViewAsType(source, R.id.tv_faqitime, "field 'tvFaqitime'", TextView.class);
    target.tvLianxiphone = Utils.findRequiredViewAsType(source, R.id.tv_lianxiphone, "field 'tvLianxiphone'", TextView.class);
    target.tvGdleixing = Utils.findRequiredViewAsType(source, R.id.tv_gdleixing, "field 'tvGdleixing'", TextView.class);
    target.tvWeizhi = Utils.findRequiredViewAsType(source, R.id.tv_weizhi, "field 'tvWeizhi'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.rvFujian = Utils.findRequiredViewAsType(source, R.id.rv_fujian, "field 'rvFujian'", RecyclerView.class);
    target.rvOrderguiji = Utils.findRequiredViewAsType(source, R.id.rv_orderguiji, "field 'rvOrderguiji'", RecyclerView.class);
    target.rvBottomButton = Utils.findRequiredViewAsType(source, R.id.rv_bottom_button, "field 'rvBottomButton'", RecyclerView.class);
    target.tvAppzhiyin = Utils.findRequiredViewAsType(source, R.id.tv_appzhiyin, "field 'tvAppzhiyin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_client, "field 'tvCallClient' and method 'onViewClicked'");
    // castView throws if the view found for the id is not a TextView.
    target.tvCallClient = Utils.castView(view, R.id.tv_call_client, "field 'tvCallClient'", TextView.class);
    tvCallClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same handler with the clicked view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_daochang, "field 'tvConfirmDaochang' and method 'onViewClicked'");
    target.tvConfirmDaochang = Utils.castView(view, R.id.tv_confirm_daochang, "field 'tvConfirmDaochang'", TextView.class);
    tvConfirmDaochangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The image views are bound for display only; no listener is set on them.
    target.ivAppfeiyong = Utils.findRequiredViewAsType(source, R.id.iv_appfeiyong, "field 'ivAppfeiyong'", ImageView.class);
    target.rvAppfeiyong = Utils.findRequiredViewAsType(source, R.id.rv_appfeiyong, "field 'rvAppfeiyong'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_appfeiyong, "field 'rlAppfeiyong' and method 'onViewClicked'");
    // The row is kept both as a typed RelativeLayout field and, untyped, in rlAppfeiyongView.
    target.rlAppfeiyong = Utils.castView(view, R.id.rl_appfeiyong, "field 'rlAppfeiyong'", RelativeLayout.class);
    rlAppfeiyongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAppzhiyin = Utils.findRequiredViewAsType(source, R.id.iv_appzhiyin, "field 'ivAppzhiyin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_appzhiyin, "field 'rlAppzhiyin' and method 'onViewClicked'");
    target.rlAppzhiyin = Utils.castView(view, R.id.rl_appzhiyin, "field 'rlAppzhiyin'", RelativeLayout.class);
    rlAppzhiyinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivOrderguiji = Utils.findRequiredViewAsType(source, R.id.iv_orderguiji, "field 'ivOrderguiji'", ImageView.class);
    // rl_orderguiji is a click target only; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.rl_orderguiji, "method 'onViewClicked'");
    // The only reference this binding keeps to the row.
    rlOrderguijiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkorderInfoActivity target = this.target;
    // A second unbind() throws rather than clearing an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the work below, so any further call hits the check above.
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.tvDanhao = null;
    target.tvContent = null;
    target.tvFaqiren = null;
    target.tvJiedanren = null;
    target.tvFaqitime = null;
    target.tvLianxiphone = null;
    target.tvGdleixing = null;
    target.tvWeizhi = null;
    target.tvLocation = null;
    target.rvFujian = null;
    target.rvOrderguiji = null;
    target.rvBottomButton = null;
    target.tvAppzhiyin = null;
    // The field goes now, but its listener stays until tvCallClientView is detached below.
    target.tvCallClient = null;
    target.tvConfirmDaochang = null;
    target.ivAppfeiyong = null;
    target.rvAppfeiyong = null;
    target.rlAppfeiyong = null;
    target.ivAppzhiyin = null;
    target.rlAppzhiyin = null;
    target.ivOrderguiji = null;

    // Detaching each listener ends its hold on the activity through the captured target.
    tvCallClientView.setOnClickListener(null);
    tvCallClientView = null;
    tvConfirmDaochangView.setOnClickListener(null);
    tvConfirmDaochangView = null;
    rlAppfeiyongView.setOnClickListener(null);
    rlAppfeiyongView = null;
    rlAppzhiyinView.setOnClickListener(null);
    rlAppzhiyinView = null;
    rlOrderguijiView.setOnClickListener(null);
    rlOrderguijiView = null;

    // The base class is unbound after this class's own bindings.
    super.unbind();
  }
}
