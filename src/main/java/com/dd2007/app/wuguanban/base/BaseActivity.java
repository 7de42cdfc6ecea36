/*
 * Gives screens that extend it a shared shell: onCreate sets a base layout holding a top bar and
 * an empty container, creates the presenter through createPresenter, attaches this activity as its
 * view and enables left-edge swipe-back. A subclass then calls setLayout, which inflates its own
 * layout into the container, binds views with ButterKnife and runs initViews and then initData.
 * Top-bar clicks reach overridable hooks through onTopMenuClick, and one lazily built
 * ProgressDialog backs every show and hide progress method. onDestroy dismisses that dialog,
 * cancels OkHttp requests tagged with the class's simple name and detaches the presenter.
 */
package com.dd2007.app.wuguanban.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.okhttp3.entity.response.EBFinshActivity;
import com.dd2007.app.wuguanban.view.listener.ConfirmCancelListener;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * V is the view interface the presenter works with; a subclass must implement V, because onCreate
 * casts the activity itself to V when attaching.
 */
public abstract class BaseActivity<V extends com.dd2007.app.wuguanban.base.BaseView, T extends BasePresenter<V>> extends SwipeBackActivity implements com.dd2007.app.wuguanban.base.BaseView, ConfirmCancelListener {

    /**
     * Assigned in onCreate before any subclass calls setLayout, so initViews and initData can
     * already use it; detached again in onDestroy.
     */
    protected T presenter;
    public SwipeBackLayout mSwipeBackLayout;
    protected LinearLayout contentContainer;//布局容器
    /**
     * Root view inflated by setLayout and null until then; setStatusColor and setTitleColor read
     * resources through it, so they need setLayout to have run.
     */
    protected ViewGroup contentView;
    /**
     * btnLeft and tvTitle are filled by ButterKnife.bind inside setLayout and stay null until
     * then, while btnRight is looked up directly in onCreate.
     */
    @BindView(R.id.btnLeft)
    Button btnLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    public Button btnRight;
    protected View topBar;

    /**
     * Simple class name used as the OkHttp tag that onDestroy cancels; only requests that carry
     * this tag are cancelled with the screen.
     */
    public String ClassName;
    /**
     * Created on first show and reused after that; dismissProgressDialog sets it back to null, so
     * the next show builds a fresh dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opening animation pair; onLeftButtonClick uses the matching closing pair.
        overridePendingTransition(R.anim.app_enter, R.anim.app_exit);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The base layout has to be in place before the findViewById calls below, which look up
        // the shared top bar and the container inside it.
        setContentView(R.layout.activity_base);
        ClassName = getClass().getSimpleName();
        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        btnRight = (Button) findViewById(R.id.btnRight);
        topBar = findViewById(R.id.included_top_bar);
        // createPresenter runs here, before the subclass's setLayout, so the presenter exists by
        // the time the init hooks run.
        presenter = createPresenter();
        presenter.attachView((V) this);
        initSwipeBack();
    }

    /**
     * 初始化侧滑返回
     */
    private void initSwipeBack() {
        mSwipeBackLayout = getSwipeBackLayout();
        // Only a swipe that starts at the left edge closes the screen.
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // Cancels pending requests started under this screen's tag, so their callbacks do not
        // arrive after the screen is gone.
        OkHttpUtils.getInstance().cancelTag(ClassName);
        hideProgressBar();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * When a dialog exists it is both dismissed and cancelled; the field is cleared even when it
     * was already null, so repeated calls change nothing.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.cancel();
        }
        progressDialog = null;
    }

    /**
     * The subclass must call this itself. If contentContainer was not found, nothing is inflated,
     * but binding and both init hooks still run.
     */
    protected void setLayout(int layout) {
        if (contentContainer != null) {
            contentView = (ViewGroup) View.inflate(this, layout, null);
            contentContainer.removeAllViews();
            contentContainer.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // 调用Butterknife, 自动注册View
        ButterKnife.bind(this);
        // initViews runs before initData, so data loading can rely on the views being set up.
        initViews();
        initData();
    }

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract T createPresenter();

    protected void setTopBarHidden(boolean isHidden) {
        if (!isHidden) {
            topBar.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the top bar's space is handed to the rest of the
            // layout.
            topBar.setVisibility(View.GONE);
        }
    }

    public Context getContext() {
        return this;
    }

    public void showLongToast(int strId) {
        ToastUtils.showLong(getString(strId));
    }

    public void showLongToast(String msg) {
        ToastUtils.showLong(msg);
    }

    /**
     * 设置标题左边图片
     *
     * @param left
     */
    public void setLeftButtonImage(int left) {
        // setCompoundDrawables draws only within bounds already set on the drawable, so the bounds
        // are first set to its minimum size; the image goes left of the text and the other three
        // slots are cleared.
        Drawable left_drawable = getResources().getDrawable(left);
        left_drawable.setBounds(0, 0,
                left_drawable.getMinimumWidth(), left_drawable.getMinimumHeight());
        btnLeft.setCompoundDrawables(left_drawable, null, null, null);
    }

    /**
     * 设置标题左边文字
     *
     * @param str
     */
    public void setLeftButtonText(String str) {
        // Joining with an empty string turns a null argument into the text "null".
        btnLeft.setText("" + str);
    }

    public void setLeftButtonText(int resId) {
        btnLeft.setText(resId);
    }

    /**
     * 设置标题右边图片
     *
     * @param right
     */
    public void setRightButtonImage(int right) {
        Drawable right_drawable = getResources().getDrawable(right);
        right_drawable.setBounds(0, 0,
                right_drawable.getMinimumWidth(), right_drawable.getMinimumHeight());
        // Places the image right of the text and clears the left, top and bottom drawables.
        btnRight.setCompoundDrawables(null, null, right_drawable, null);
    }

    /**
     * 设置标题右边文本
     *
     * @param str
     */
    public void setRightButtonText(String str) {
        btnRight.setText("" + str);
    }

    public void setRightButtonText(int resId) {
        btnRight.setText(resId);
    }

    /**
     * 设置标题
     *
     * @param str
     */
    public void setTopTitle(String str) {
        // Skipped while tvTitle is still unbound, which is the case before setLayout.
        if (tvTitle != null) {
            tvTitle.setText("" + str);
        }
    }

    public void setTopTitle(int resId) {
        tvTitle.setText(resId);
    }

    /**
     * 设置标题右边图片
     *
     * @param right
     */
    public void setTopTitleImage(int right) {
        if (tvTitle != null) {
            Drawable right_drawable = getResources().getDrawable(right);
            right_drawable.setBounds(0, 0,
                    right_drawable.getMinimumWidth(), right_drawable.getMinimumHeight());
            tvTitle.setCompoundDrawables(null, null, right_drawable, null);
        }
    }

    /**
     * From KitKat on, sets the SysStatusBar view of the base layout to the status-bar height
     * measured for the given activity; on older versions it keeps its laid-out size.
     */
    public void setStatusbar(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //改变SysStatusBar高度
            View statusBarView = findViewById(R.id.SysStatusBar);
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = getStatusHeight(activity);
            statusBarView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Takes the top of the window's visible frame, which equals the status-bar height once the
     * window is laid out. If that is 0, it reads the platform's internal status_bar_height
     * dimension id by reflection and converts it to pixels. If any of the caught exceptions
     * occurs, the trace is printed and 0 is returned.
     */
    public int getStatusHeight(Activity activity) {
        int statusHeight = 0;
        Rect localRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        statusHeight = localRect.top;
        if (0 == statusHeight) {
            try {
                Class<?> localClass = Class.forName("com.android.internal.R$dimen");
                Object localObject = localClass.newInstance();
                // The field holds a resource id; it is turned into a string and parsed back into
                // an int.
                int heightResId = Integer.parseInt(localClass.getField("status_bar_height")
                        .get(localObject).toString());
                statusHeight = activity.getResources().getDimensionPixelSize(heightResId);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return statusHeight;
    }

    public void setStatusColor(int color) {
        // Reads resources through contentView, so setLayout must have run first.
        topBar.setBackgroundColor(contentView.getResources().getColor(color));
    }

    @Override
    public void setTitleColor(int color) {
        if (tvTitle != null) {
            tvTitle.setTextColor(contentView.getResources().getColor(color));
        }
    }


    /**
     * BaseActivity_ViewBinding forwards clicks on all three top-bar views to this one method, and
     * the switch routes them by view id to the overridable hooks.
     */
    @OnClick({ R.id.btnLeft, R.id.tvTitle, R.id.btnRight})
    public void onTopMenuClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft://左侧按钮
                onLeftButtonClick(v);
                break;
            case R.id.tvTitle://标题
                onTitleClick(v);
                break;
            case R.id.btnRight://右侧按钮
                onRightButtonClick(v);
                break;
        }
    }

    /**
     * 标题点击事件
     */
    public void onTitleClick(View v) {

    }

    /**
     * Default action for both the left button and the back key: finish with the closing animation
     * pair. v is null when the call comes from onBackPressed.
     */
    public void onLeftButtonClick( @Nullable View v) {
        finish();
        overridePendingTransition(R.anim.app_enter_finish, R.anim.app_exit_finish);
    }

    public void onRightButtonClick(View v) {
    }

    @Override
    public void onBackPressed() {
        // Back key and left button share one path, so overriding onLeftButtonClick changes both.
        onLeftButtonClick(null);
    }

    @Override
    public void showProgressBar() {
        showProgressDialog();
    }

    /**
     * The message is set only when the dialog is created; if showProgressDialogWithMessage built
     * it first, this call keeps that last custom text. Touches outside the dialog do not close it,
     * and show is skipped while it is already visible.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, 0);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    public void showProgressBar(String text) {
        showProgressDialogWithMessage(text);
    }

    @Override
    public void hideProgressBar() {
        dismissProgressDialog();
    }

    @Override
    public void showMsg(String msg) {
        // Any message ends the loading state; a null or empty message closes the dialog without
        // showing a toast.
        hideProgressBar();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * Unlike the String form, this always shows a toast.
     */
    public void showMsg(int StrId) {
        hideProgressBar();
        ToastUtils.showShort(StrId);
    }

    @Override
    public void showErrorMsg(String msg) {
        hideProgressBar();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * Empty hooks from ConfirmCancelListener and BaseView; subclasses override the ones they need.
     */
    public void confirmPass(View v, String u) {

    }

    @Override
    public void confirmPass(String action, String remark) {

    }

    @Override
    public void confirm(View v) {
    }

    @Override
    public void confirm(String message) {
    }

    @Override
    public void cancel(View v) {
    }

    @Override
    public void cancel(String message) {
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void startLogin() {
        // Posts an EBFinshActivity with true on the default EventBus; what follows depends on its
        // subscribers.
        EventBus.getDefault().post(new EBFinshActivity(true));
    }

    /**
     * Unlike showProgressDialog, this replaces the message on every call, including on a dialog
     * that is already showing.
     */
    private void showProgressDialogWithMessage(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, 0);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(text);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 打开新的Activity
     *
     * @param cls
     */
    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
