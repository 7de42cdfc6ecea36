/*
 * Parses the dynamic-type reply for a MainHomePresenter into a DynamicTypeBean after the base
 * callback handling. It then tells the presenter's view that parsing failed or, when the state
 * flag is set, which types arrived.
 */
package com.dd2007.app.wuguanban.MVP.fragment.main_home;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.response.DynamicTypeBean;

import okhttp3.Call;

class DynamicTypesCallback extends BasePresenter<MainHomeContract.View>.ResponseCallback {
    final MainHomePresenter presenter;

    DynamicTypesCallback(MainHomePresenter mainHomePresenter){
        // ResponseCallback is an inner class of BasePresenter, so its enclosing presenter instance
        // has to be supplied explicitly here.
        mainHomePresenter.super();
        presenter = mainHomePresenter;
    }

    @Override
    public void onError(Call call, Exception exception, int id){
        super.onError(call, exception, id);
    }

    @Override
    public void onResponse(String object, int id){
        onSuccess(object, id);
    }

    @Override
    public void onSuccess(String response, int id){
        super.onSuccess(response, id);
        DynamicTypeBean bean = JsonUtils.parseToT(response, DynamicTypeBean.class);
        if(null == bean){
            presenter.getView().showDynamicTypesError();
            return;
        }
        // A parsed reply whose state is false updates nothing on the view.
        if(bean.isState())
            presenter.getView().showDynamicTypes(bean.getData());
    }
}
