/*
 * Binds LoginActivity's login form views to its fields and sends clicks on four views to the
 * activity's single onViewClicked handler. The constructor looks up each id in the source view and
 * casts it to the field's declared type. It also keeps the clickable views in its own fields so
 * unbind can detach their listeners later. unbind reverses all of this once: it clears the
 * activity's fields and listeners, then hands over to the base binding.
 */
package com.dd2007.app.wuguanban.MVP.activity.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private LoginActivity target;
    /**
     * Held only so unbind can remove this view's click listener.
     */
    private View btnLoginView;
    private View hideToggleView;
    private View xieyiBgView;
    private View xieyiConfirmView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        super(target, source);
        this.target = target;

        // A required lookup throws if the layout lacks the id, and the description string names
        // the field in that error.
        target.mEdtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'mEdtAccount'", EditText.class);
        target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
        // This view is both a field and a click source, so it is looked up once and then cast
        // instead of being looked up twice.
        View btnLoginSource = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
        target.mBtnLogin = Utils.castView(btnLoginSource, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        btnLoginView = btnLoginSource;
        // The debouncing listener drops rapid repeat taps. Every bound view forwards to the same
        // onViewClicked, which must tell them apart by the view it receives.
        btnLoginSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'"
                , LinearLayout.class);

        View hideToggleSource = Utils.findRequiredView(source, R.id.iv_is_hide, "field 'ivIsHide' and method 'onViewClicked'");
        target.ivIsHide = Utils.castView(hideToggleSource, R.id.iv_is_hide, "field 'ivIsHide'", ImageView.class);
        hideToggleView = hideToggleSource;
        hideToggleSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });

        target.tvXieyiContent = Utils.findRequiredViewAsType(source, R.id.tv_xieyiContent, "field 'tvXieyiContent'", TextView.class);
        View xieyiBgSource = Utils.findRequiredView(source, R.id.rl_xieyibg, "field 'rlXieyibg' and method 'onViewClicked'");
        target.rlXieyibg = Utils.castView(xieyiBgSource, R.id.rl_xieyibg, "field 'rlXieyibg'", RelativeLayout.class);
        xieyiBgView = xieyiBgSource;
        xieyiBgSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });

        // The confirm view is bound only for clicks and sets no field on the activity.
        xieyiConfirmView = Utils.findRequiredView(source, R.id.tv_xieyiConfirm, "method 'onViewClicked'");
        xieyiConfirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind reaches this throw because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mEdtAccount = null;
        target.mEdtPassword = null;
        target.mBtnLogin = null;
        target.mContainer = null;
        target.ivIsHide = null;
        target.tvXieyiContent = null;
        target.rlXieyibg = null;

        // Removing the listeners stops the views from holding references back to the activity.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        hideToggleView.setOnClickListener(null);
        hideToggleView = null;
        xieyiBgView.setOnClickListener(null);
        xieyiBgView = null;
        xieyiConfirmView.setOnClickListener(null);
        xieyiConfirmView = null;

        // The base binding is released last, after this class's own fields are cleared.
        super.unbind();
    }
}
