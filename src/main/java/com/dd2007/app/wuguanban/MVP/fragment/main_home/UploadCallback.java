/*
 * Handles the image upload reply, hiding the progress bar first. An unparseable reply, a false
 * state or an empty data list is rejected with an error message. Otherwise the returned paths are
 * appended to the presenter's typeNames, and the joined string is passed to the view.
 */
package com.dd2007.app.wuguanban.MVP.fragment.main_home;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.response.DataListResponseBean;

import okhttp3.Call;

class UploadCallback extends BasePresenter<MainHomeContract.View>.ResponseCallback {
    final MainHomePresenter presenter;

    UploadCallback(MainHomePresenter mainHomePresenter){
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
        // Hidden before any check, so every outcome, including each error return, clears it.
        presenter.getView().hideProgressBar();
        DataListResponseBean bean = JsonUtils.parseToT(response, DataListResponseBean.class);
        if(null == bean){
            presenter.getView().showErrorMsg("\u6570\u636e\u89e3\u6790\u9519\u8bef");
            return;
        }
        if(!bean.isState()){
            presenter.getView().showErrorMsg(bean.getMsg());
            return;
        }
        if(bean.getData().isEmpty()){
            presenter.getView().showErrorMsg("\u6570\u636e\u8fd4\u56de\u5f02\u5e38\uff0c\u957f\u5ea6\u4e3a0");
            return;
        }
        //拼接返回的路径，以逗号分隔，最后一条后回传
        for(int i = 0; i < bean.getData().size(); i++)
            if(i == bean.getData().size() - 1){
                // With typeNames reset to empty and data a, b, c, the loop first builds a,b, and
                // this last step gives a,b,c. showTypeNames receives that string once, after the
                // last entry.
                presenter.typeNames = presenter.typeNames + bean.getData().get(i);
                presenter.getView().showTypeNames(presenter.typeNames);
            } else{
                presenter.typeNames = presenter.typeNames + bean.getData().get(i) + ",";
            }

    }
}
