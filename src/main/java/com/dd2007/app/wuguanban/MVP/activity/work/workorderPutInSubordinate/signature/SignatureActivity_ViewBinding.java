package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.signature;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseLandscapeActivity_ViewBinding;
import com.github.gcacace.signaturepad.views.SignaturePad;

/**
 * Connects SignatureActivity to its inflated layout by assigning the pad and preview fields and
 * routing clicks on the clear and save views to onViewClicked. The constructor must run before the
 * activity uses those fields, and unbind reverses every assignment it made.
 */
public class SignatureActivity_ViewBinding extends BaseLandscapeActivity_ViewBinding {
  private SignatureActivity target;

  private View tvClearView;

  private View tvSaveView;

  @UiThread
  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type, so a mismatched layout fails at binding time.
    target.signaturePad = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'signaturePad'", SignaturePad.class);
    target.ivShowSignature = Utils.findRequiredViewAsType(source, R.id.iv_show_signature, "field 'ivShowSignature'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    tvClearView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the activity's view fields and detaches both click listeners so the views no longer
   * reference the activity.
   */
  @Override
  public void unbind() {
    SignatureActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signaturePad = null;
    target.ivShowSignature = null;

    tvClearView.setOnClickListener(null);
    tvClearView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;

    super.unbind();
  }
}
