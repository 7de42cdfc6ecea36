/*
 * Links the message-list fragment to MainMessageModel. Each load method sends a request with a
 * callback that sends the raw response to onSuccess, parses it into a DynamicListBean, and then
 * either gives it to the view or shows its message as an error. Errors are passed to the base
 * callback.
 */
package com.dd2007.app.wuguanban.MVP.fragment.mainMessage;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.response.DynamicListBean;

import okhttp3.Call;

public class MainMessagePresenter extends BasePresenter<MainMessageContract.View> {

    /**
     * Built once in the constructor from the same viewType given to the base presenter.
     */
    private MainMessageContract.Model model;

    public MainMessagePresenter(String viewType, boolean showProgress) {
        super(showProgress, viewType);
        model = new MainMessageModel(viewType);
    }

    public void loadPage(int pageIndex) {
        // The page number comes from the fragment's currentPage, which is raised only after a page
        // is shown here.
        model.loadPage(pageIndex, new ResponseCallback() {
            @Override
            public void onResponse(String response, int id) {
                // Routed to onSuccess, so parsing happens in one place.
                onSuccess(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                DynamicListBean dynamicListBean = JsonUtils.parseToT(response,DynamicListBean.class);
                // When the response does not parse, the view gets nothing, so no page is added and
                // currentPage stays as it was.
                if (dynamicListBean == null)
                    return;
                // A false state flag still counts as a response; the server message is shown
                // instead of the list.
                if (dynamicListBean.isState())
                    getView().showDynamicList(dynamicListBean);
                else getView().showErrorMsg(dynamicListBean.getMsg());
            }
        });
    }

    public void loadPageByType(int currentPage, String type) {
        // Matches loadPage, but the request goes through the typed model call with the dynamic
        // type id.
        model.loadPageByType(currentPage, type, new ResponseCallback() {
            @Override
            public void onResponse(String response, int id) {
                onSuccess(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                DynamicListBean dynamicListBean = JsonUtils.parseToT(response,DynamicListBean.class);
                if (dynamicListBean == null)
                    return;
                if (dynamicListBean.isState())
                    getView().showDynamicList(dynamicListBean);
                else getView().showErrorMsg(dynamicListBean.getMsg());
            }
        });
    }
}
