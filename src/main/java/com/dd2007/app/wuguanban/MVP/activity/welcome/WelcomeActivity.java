/*
 * Splash screen that, after an 1800 ms delay, either logs in again with cached credentials or
 * sends the user to LoginActivity. When token, account and password are all cached,
 * WelcomePresenter.login runs and calls back startMain or startLogin; otherwise startLogin runs
 * directly. startLogin clears the cache except account and password, drops the push registration
 * and opens the login screen, while startMain opens MainActivity. Both finish this activity, and
 * onDestroy drops the pending delayed task.
 */
package com.dd2007.app.wuguanban.MVP.activity.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.DeviceUtils;
import com.dd2007.app.wuguanban.MVP.activity.login.LoginActivity;
import com.dd2007.app.wuguanban.MVP.activity.main.MainActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.tools.CacheUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Random;

public class WelcomeActivity extends BaseActivity implements WelcomeContract.View {


    /**
     * Holds the delayed start-up task; onDestroy removes it and nulls the field so the task cannot
     * fire after the activity is gone.
     */
    Handler handler = new Handler();


    protected WelcomePresenter newPresenter() {
        return new WelcomePresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_welcome);
        // Swipe-back is off on this screen so the user cannot dismiss it before routing.
        mSwipeBackLayout.setEnableGesture(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁handler
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    protected void initViews() {
        setTopBarHidden(true);

        BaseApplication.getWyUrl();

        // Any one of the three values being empty leads to login; for example a saved token with
        // no saved password still shows LoginActivity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 有缓存的登录信息时自动登录，否则进入登录页
                if (TextUtils.isEmpty(BaseApplication.getToken()) || TextUtils.isEmpty(CacheUtils.getAccount())
                        || TextUtils.isEmpty(CacheUtils.getPassword())) {
                    startLogin();
                } else {
                    ((WelcomePresenter) presenter).login(CacheUtils.getAccount(), CacheUtils.getPassword());
                }
            }
        }, 1800);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }


    @Override
    public void startLogin() {

        // 登录之前删除推送标记
        unregisterPush();

        // Account and password are read before CacheUtils.clear() and written back after it, so
        // they survive while everything else in the cache is wiped.
        String account = CacheUtils.getAccount();
        String password = CacheUtils.getPassword();

        CacheUtils.clear();

        CacheUtils.saveAccount(account);
        CacheUtils.savePassword(password);
        openActivity(LoginActivity.class);

        // First launch is marked off only when an account had been saved, so a fresh install keeps
        // its first-launch state.
        if (!TextUtils.isEmpty(account)){
            CacheUtils.setFirstLaunch(false);
        }
        finish();
    }

    @Override
    public void startMain() {
        openActivity(MainActivity.class);
        // Reaching the main screen always clears the first-launch flag.
        CacheUtils.setFirstLaunch(false);
        finish();
    }

    /**
     * 在登录的时候删除一次推送标记
     */
    private void unregisterPush() {

        // One of two exact manufacturer strings selects the matching vendor push client; any other
        // value, including a different spelling since equals is case-sensitive, falls back to
        // JPushInterface with a random number from 0 to 99 as its sequence argument.
        String brand = DeviceUtils.getManufacturer();
        String token = CacheUtils.getPushToken();

        if (brand.equals("Xiaomi")) {
            MiPushClient.unsetAlias(BaseApplication.getContext(), token, null);
        } else if (brand.equals("HUAWEI")) {
            com.huawei.android.hms.agent.HMSAgent.Push.deleteToken(token, new com.huawei.android.hms.agent.push.handler.DeleteTokenHandler() {

                @Override
                public void onResult(int code) {
                    // The result code is only logged; startLogin goes on without waiting for it.
                    Log.e("eeeeeee", "删除华为推送Token:    " + code);
                }
            });
        } else {
            // 删除推送
            JPushInterface.deleteAlias(this, new Random().nextInt(100));
        }
    }
}
