/*
 * Base for the app's fragments. onCreate builds the presenter through createPresenter and attaches
 * this fragment to it. onDestroy cancels the fragment's tagged requests, closes any progress
 * dialog and detaches the presenter. One ProgressDialog is shared by showLoading, showProgressBar
 * and hideProgressBar, and it is rebuilt after every hide. The hooks initView, initListener,
 * initEvents and showUserInfo are empty here and are left for subclasses to override. The BaseView
 * methods skip the dialog when no host activity is present.
 */
package com.dd2007.app.wuguanban.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.okhttp3.entity.response.EBFinshActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment counterpart of BaseActivity: creates and attaches the presenter, tags requests with
 * the class's simple name and cancels them on destroy, and implements BaseView with its own
 * progress dialog and toasts.
 */
public abstract class BaseFragment<V extends BaseView, T extends BasePresenter<V>> extends Fragment implements BaseView {

    /**
     * Set once in onCreate and still held after onDestroy; only the presenter's link back to this
     * fragment is cleared there.
     */
    protected T presenter;

    /**
     * Both hold the fragment class's simple name and are handed to presenters and models as the
     * request tag. They are set at construction, so they are ready before createPresenter runs.
     * onDestroy cancels OkHttp requests by this tag.
     */
    protected String tag = getClass().getSimpleName();
    protected String viewType = tag;

    /**
     * Null whenever no dialog is built. hideProgressBar always resets it, so each show after a
     * hide creates a new dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that it exists when onCreateView calls initView.
        presenter = createPresenter();
        // Unchecked cast: a subclass must implement V itself. createPresenter must not return
        // null.
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests are cancelled first, then the dialog is closed, then the view is detached. The
        // tag is the class's simple name, so two live fragments of the same class share it and
        // this cancels the other's requests as well.
        OkHttpUtils.getInstance().cancelTag(tag);
        hideProgressBar();
        // Covers the case where onCreate never assigned a presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Called once from each onCreate, before any view of the fragment exists.
     */
    protected abstract T createPresenter();

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initEvents() {
    }

    protected void showUserInfo() {
    }

    /**
     * Sizes the R.id.SysStatusBar placeholder in rootView to the status bar height, as
     * BaseActivity.setStatusbar does. Below KitKat, or when rootView has no placeholder, nothing
     * changes.
     */
    protected void initStatusBar(View rootView, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View statusBarView = rootView.findViewById(R.id.SysStatusBar);
            if (statusBarView != null) {
                ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
                layoutParams.width = 0;
                layoutParams.height = getStatusBarHeight(activity);
                statusBarView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * The top of the window's visible frame. Before the window is laid out that is 0, and the
     * platform's status_bar_height dimen is used instead (0 if it is not found).
     */
    public int getStatusBarHeight(Activity activity) {
        Rect localRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        // For example, a frame whose top is 63 px gives 63.
        int statusHeight = localRect.top;
        if (statusHeight == 0) {
            int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                statusHeight = activity.getResources().getDimensionPixelSize(resId);
            }
        }
        return statusHeight;
    }

    /**
     * 打开新的Activity
     */
    protected void openActivity(Class<?> cls) {
        // Starts cls with a bare Intent that has no extras or flags, launched through this
        // fragment's host.
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * Shows the progress dialog with the given text; an already showing dialog takes the new text.
     */
    public void showLoading(String text) {
        // Without a host activity there is no window for the dialog, so the call does nothing.
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            // Theme 0 uses the context's default dialog theme. A touch outside does not close the
            // dialog, but the back key still can, because setCancelable is left at its default.
            progressDialog = new ProgressDialog(getActivity(), 0);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // The message is set before the show check, so a second call only updates the text:
        // showLoading("A") then showLoading("B") leaves one dialog reading B.
        progressDialog.setMessage(text);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * An existing dialog keeps its current message, as in BaseActivity.
     */
    @Override
    public void showProgressBar() {
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), 0);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.cancel();
        }
        // Reset so that the next show builds a fresh dialog bound to a live window.
        progressDialog = null;
    }

    @Override
    public void showMsg(String msg) {
        // The progress dialog is hidden even when the message is empty and no toast is shown.
        hideProgressBar();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        hideProgressBar();
        // Does the same as showMsg; ResponseCallback.onError reaches the user through this method.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * Finishes the host activity, as BaseActivity.back finishes itself.
     */
    @Override
    public void back() {
        // getActivity is null once the fragment is detached, and then back does nothing.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void startLogin() {
        // Only posts the event. Whatever subscribes to it decides what happens.
        EventBus.getDefault().post(new EBFinshActivity(true));
    }
}
