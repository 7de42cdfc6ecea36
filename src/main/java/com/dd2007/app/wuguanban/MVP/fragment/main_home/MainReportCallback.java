/*
 * Handles the home report reply. A parsed reply with a true state is saved to CacheUtils and shown
 * as fresh data. On a network failure, the last saved reply is shown as cached data instead.
 */
package com.dd2007.app.wuguanban.MVP.fragment.main_home;

import android.text.TextUtils;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.response.MainReportDataBean;
import com.dd2007.app.wuguanban.tools.CacheUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

class MainReportCallback extends BasePresenter<MainHomeContract.View>.ResponseCallback {
    final MainHomePresenter presenter;

    MainReportCallback(MainHomePresenter mainHomePresenter){
        mainHomePresenter.super();
        presenter = mainHomePresenter;
    }

    @Override
    public void onError(Call call, Exception exception, int id){
        super.onError(call, exception, id);
        // Both are assigned inside the condition below. Only timeouts, refused connections and
        // unknown hosts reach the cache. The checks run left to right, so the cache is read and
        // parsed only in those cases. An empty cache, an unparseable one or a false state shows
        // nothing.
        String cachedData;
        MainReportDataBean bean;
        //网络异常时显示缓存的数据
        if(((exception instanceof SocketTimeoutException) || (exception instanceof ConnectException) || (exception instanceof UnknownHostException)) && !TextUtils.isEmpty(cachedData = CacheUtils.getMainReportCache()) && null != (bean = JsonUtils.parseToT(cachedData, MainReportDataBean.class)) && bean.isState())
            presenter.getView().showCachedReport(bean.getData());
    }

    @Override
    public void onResponse(String object, int id){
        onSuccess(object, id);
    }

    @Override
    public void onSuccess(String response, int id){
        super.onSuccess(response, id);
        MainReportDataBean bean = JsonUtils.parseToT(response, MainReportDataBean.class);
        if(bean != null && bean.isState()){
            // Only a valid reply is cached, so a failed one never replaces the fallback data.
            CacheUtils.saveMainReportCache(response);
            presenter.getView().showMainReport(bean.getData());
        }
    }
}
