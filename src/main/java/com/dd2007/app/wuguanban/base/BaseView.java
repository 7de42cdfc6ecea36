/*
 * BasePresenter.ResponseCallback calls showProgressBar, hideProgressBar and showErrorMsg around
 * each request. An error can hide the bar twice, so an implementation must accept repeated hides.
 */
package com.dd2007.app.wuguanban.base;

/**
 * What every screen offers its presenter. BaseActivity and BaseFragment implement it.
 */
public interface BaseView {

    void showProgressBar();

    void hideProgressBar();

    void showMsg(String msg);

    /**
     * Also hides the progress bar.
     */
    void showErrorMsg(String msg);

    /**
     * Closes the screen.
     */
    void back();

    /**
     * Asks for the login screen (posts EBFinshActivity).
     */
    void startLogin();
}
