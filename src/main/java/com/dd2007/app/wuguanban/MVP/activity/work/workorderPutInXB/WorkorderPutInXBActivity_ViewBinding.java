package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInXB;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;

/**
 * Connects WorkorderPutInXBActivity to its layout by assigning the name, time and explanation
 * views and sending clicks on the time row and the save button to onViewClicked. unbind undoes
 * each step and may be called only once.
 */
public class WorkorderPutInXBActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WorkorderPutInXBActivity target;

  private View llXbTimeView;

  private View btnSaveView;

  @UiThread
  public WorkorderPutInXBActivity_ViewBinding(final WorkorderPutInXBActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and names the
    // field in the error message.
    target.tvXbName = Utils.findRequiredViewAsType(source, R.id.tv_xb_name, "field 'tvXbName'", TextView.class);
    target.tvXbTime = Utils.findRequiredViewAsType(source, R.id.tv_xb_time, "field 'tvXbTime'", TextView.class);
    target.edtXbExplain = Utils.findRequiredViewAsType(source, R.id.edt_xb_explain, "field 'edtXbExplain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_xb_time, "method 'onViewClicked'");
    llXbTimeView = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable runs, so a
    // rapid double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorkorderPutInXBActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvXbName = null;
    target.tvXbTime = null;
    target.edtXbExplain = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the activity.
    llXbTimeView.setOnClickListener(null);
    llXbTimeView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;

    super.unbind();
  }
}
