/*
 * Butter Knife binding for ImageShowActivity. The constructor finds iv_image_show in the inflated
 * layout, stores it in the activity's field and attaches a debouncing click listener that calls
 * onViewClicked. unbind reverses this exactly once: it clears the field and the listener, then
 * lets the base binding release its own views, and a second call throws.
 */
package com.dd2007.app.wuguanban.MVP.activity.ImageShow;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;

public class ImageShowActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind; null marks the bindings as already cleared.
     */
    private ImageShowActivity target;

    /**
     * Kept apart from the target's field so unbind can still remove the listener after that field
     * has been nulled.
     */
    private View viewImageShow;

    @UiThread
    public ImageShowActivity_ViewBinding(final ImageShowActivity target, View source) {
        super(target, source);

        this.target = target;

        // The description string goes into the exception thrown when the layout has no view with
        // this id.
        View view = Utils.findRequiredView(source, R.id.iv_image_show, "field 'ivImageShow' and method 'onViewClicked'");
        target.ivImageShow = Utils.castView(view, R.id.iv_image_show, "field 'ivImageShow'", ImageView.class);
        viewImageShow = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so rapid taps do not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ImageShowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImageShow = null;

        // Detaches the listener, which holds the activity, before the base unbind runs.
        viewImageShow.setOnClickListener(null);
        viewImageShow = null;

        super.unbind();
    }
}
