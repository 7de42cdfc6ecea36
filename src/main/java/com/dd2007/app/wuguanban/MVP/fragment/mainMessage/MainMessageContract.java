/*
 * Declares the message-list contract: the view gets one parsed DynamicListBean page, and the model
 * fetches a page by page number alone or by page number and dynamic type.
 */
package com.dd2007.app.wuguanban.MVP.fragment.mainMessage;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;
import com.dd2007.app.wuguanban.okhttp3.entity.response.DynamicListBean;

public class MainMessageContract {
    public interface View extends BaseView {
        void showDynamicList(DynamicListBean dynamicListBean);
    }

    public interface Model {
        void loadPage(int pageIndex,BasePresenter<View>.ResponseCallback callback);
        void loadPageByType(int currentPage,String type,BasePresenter<View>.ResponseCallback callback);
    }

}
