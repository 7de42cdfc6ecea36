/*
 * Binds PatrolInfoActivity's views from the inflated layout and sends taps on the work order
 * number to onViewClicked. unbind undoes both, so the activity keeps no references into the view
 * tree.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.patrolAction.patrolInfo;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;

public class PatrolInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared in unbind; a null value means the binding has already been released.
     */
    private PatrolInfoActivity target;

    /**
     * Kept only so unbind can remove the click listener set below.
     */
    private View viewWorkOderNo;

    @UiThread
    public PatrolInfoActivity_ViewBinding(final PatrolInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_placeName, "field 'tvPlaceName'", TextView.class);
        target.tvPlaceNo = Utils.findRequiredViewAsType(source, R.id.tv_placeNo, "field 'tvPlaceNo'", TextView.class);
        target.tvPatrolTime = Utils.findRequiredViewAsType(source, R.id.tv_patrolTime, "field 'tvPatrolTime'", TextView.class);
        target.tvPlaceRequire = Utils.findRequiredViewAsType(source, R.id.tv_placeRequire, "field 'tvPlaceRequire'", TextView.class);
        target.tvPatrolResult = Utils.findRequiredViewAsType(source, R.id.tv_patrolResult, "field 'tvPatrolResult'", TextView.class);
        // findRequiredView throws if the id is missing from the bound layout, so every id listed
        // here must exist there.
        View view = Utils.findRequiredView(source, R.id.tv_workOderNo, "field 'tvWorkOderNo' and method 'onViewClicked'");
        target.tvWorkOderNo = Utils.castView(view, R.id.tv_workOderNo, "field 'tvWorkOderNo'", TextView.class);
        viewWorkOderNo = view;
        // The debouncing listener ignores further taps until it re-enables itself on the main
        // thread, so a fast burst of taps opens the web page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvLeaderName = Utils.findRequiredViewAsType(source, R.id.tv_leaderName, "field 'tvLeaderName'", TextView.class);
        target.tvAbnormalRemark = Utils.findRequiredViewAsType(source, R.id.tv_abnormalRemark, "field 'tvAbnormalRemark'", TextView.class);
        target.mRvChooseImg = Utils.findRequiredViewAsType(source, R.id.rv_choose_img, "field 'mRvChooseImg'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PatrolInfoActivity target = this.target;
        // A second unbind call fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPlaceName = null;
        target.tvPlaceNo = null;
        target.tvPatrolTime = null;
        target.tvPlaceRequire = null;
        target.tvPatrolResult = null;
        target.tvWorkOderNo = null;
        target.tvLeaderName = null;
        target.tvAbnormalRemark = null;
        target.mRvChooseImg = null;

        // The listener holds the activity as its target, so it is detached before the view
        // reference is dropped.
        viewWorkOderNo.setOnClickListener(null);
        viewWorkOderNo = null;

        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
