/*
 * Pairs the select screen's view and model: the model takes a mobile number and a presenter
 * callback, and the view receives the parsed list.
 */
package com.dd2007.app.wuguanban.MVP.activity.selectWY;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;
import com.dd2007.app.wuguanban.okhttp3.entity.response.QueryPropertyUserBean;

import java.util.List;

public class SelectWYContract {

    public interface View extends BaseView {


        void showQueryPropertyUser(List<QueryPropertyUserBean.DataBean> list);
    }

    public interface Model {

        /**
         * Answers arrive asynchronously through callback; the method itself returns nothing.
         */
        void loadUsers(String mobile, BasePresenter<View>.ResponseCallback callback);


    }

}
