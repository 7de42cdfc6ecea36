/*
 * Defines the mine screen's contract. The model sends the logout, version-check, personal-file and
 * wage-slip requests and hands each reply to a presenter callback.
 */
package com.dd2007.app.wuguanban.MVP.fragment.main_mine;

import com.dd2007.app.wuguanban.base.BaseView;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.entity.response.CheckVersionBean;

public class MainMineContract {
    public interface MainMineModel {
        void requestLogout(BasePresenter<MainMineView>.ResponseCallback callback);

        void requestVersionCheck(BasePresenter<MainMineView>.ResponseCallback responseCallback);

        void requestPersonalFile(BasePresenter<MainMineView>.ResponseCallback responseCallback);

        void requestArticleWages(BasePresenter<MainMineView>.ResponseCallback responseCallback);
    }


    /**
     * The view receives the logout confirmation, a version to offer for download, or a page
     * address to open.
     */
    public interface MainMineView extends BaseView {
        void onLogoutConfirmed();

        void showVersionUpdate(CheckVersionBean versionBean);

        void openWebPage(String webPath);
    }

}
