/*
 * Fetches message pages with form POSTs built by BaseModel. Both requests send pageIndex as a
 * decimal string and a fixed pageSize of 6. The typed request goes to the dynamic-list URL and
 * adds dynamicTypeId, while the plain one goes to the message-list URL.
 */
package com.dd2007.app.wuguanban.MVP.fragment.mainMessage;

import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;

public class MainMessageModel extends BaseModel implements MainMessageContract.Model {
    public MainMessageModel(String viewType) {
        super(viewType);
    }

    @Override
    public void loadPage(int pageIndex,BasePresenter<MainMessageContract.View>.ResponseCallback callback) {
        postFormBuilder()
                .url(ApiUrls.getMessageListUrl())
                .addParams("pageIndex",""+pageIndex)
                .addParams("pageSize",6+"")

                .build()
                .execute(callback);
    }

    @Override
    public void loadPageByType(int currentPage,String type,BasePresenter<MainMessageContract.View>.ResponseCallback callback) {
        // type is sent unchanged as dynamicTypeId; the fragment calls this only when type is not
        // empty.
        postFormBuilder()
                .url(ApiUrls.getDynamicListUrl())
                .addParams("pageIndex",""+currentPage)
                .addParams("pageSize",6+"")
                .addParams("dynamicTypeId",type)
                .build()
                .execute(callback);
    }


}
