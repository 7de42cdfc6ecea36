/*
 * Lets landscape screens reuse BaseActivity's setup while forcing landscape after BaseActivity's
 * own onCreate.
 */
package com.dd2007.app.wuguanban.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * BaseActivity locked to landscape (used by the signature screen). Subclasses put their view
 * setup in initView, which runs from setLayout after the views are bound.
 */
public abstract class BaseLandscapeActivity<V extends BaseView, T extends BasePresenter<V>> extends BaseActivity<V, T> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the portrait lock that BaseActivity.onCreate has just requested.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Final, so subclasses cannot override BaseActivity's hook directly and implement initView
     * instead.
     */
    @Override
    protected final void initViews() {
        initView();
    }

    protected abstract void initView();
}
