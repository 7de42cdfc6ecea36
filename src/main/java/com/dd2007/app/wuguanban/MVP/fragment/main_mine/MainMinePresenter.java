/*
 * Turns the mine screen's actions into model requests and their replies into view calls. Each
 * public method passes an anonymous ResponseCallback whose onResponse hands the body to
 * handleResponse. That method calls the base handler, parses the JSON with JsonUtils.parseToT and
 * picks a view method from the result. Only logout adds its own onError handling.
 */
package com.dd2007.app.wuguanban.MVP.fragment.main_mine;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.response.CheckVersionBean;
import com.dd2007.app.wuguanban.okhttp3.entity.response.DataStringBean;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

public class MainMinePresenter extends BasePresenter<MainMineContract.MainMineView>{

    /**
     * Built from the tag the fragment passes in.
     */
    private MainMineContract.MainMineModel model;
    public MainMinePresenter(String tag,boolean showProgress){
        super(showProgress);
        model = new MainMineModelImpl(tag);
    }
    public void logout(){
        model.requestLogout(new ResponseCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A timeout, refused connection or unknown host tells the user, and logout goes on
                // locally as the message says. Other errors are silent and stop the logout.
                if(e instanceof SocketTimeoutException||e instanceof ConnectException||e instanceof  UnknownHostException ){
                    getView().showMsg("当前网络异常，退出登录缓存数据将被清除");
                    getView().onLogoutConfirmed();
                }
            }

            @Override
            public void handleResponse(String response, int id) {
                super.handleResponse(response, id);
                // An unparsable reply shows an error and does not confirm logout, so the user
                // stays logged in. Any parsed reply confirms logout whatever its content, after
                // its msg is shown.
                JsonUtils result = JsonUtils.parseToT(response,JsonUtils.class);
                if (result == null){
                    getView().showErrorMsg("数据状态异常，请重新登录");
                    return;
                }
                getView().showMsg(result.getMsg());
                getView().onLogoutConfirmed();
            }
        });
    }

    public void checkVersion(){
        model.requestVersionCheck(new ResponseCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void handleResponse(String response, int id) {
                super.handleResponse(response, id);
                // State true opens the update flow. State false and an unparsable reply both end
                // in the up-to-date message, which reaches the fragment through showMsg.
                CheckVersionBean versionBean = JsonUtils.parseToT(response,CheckVersionBean.class);
                if (versionBean != null && versionBean.isState())
                    getView().showVersionUpdate(versionBean);
                else
                   getView().showMsg("您已是最新版本，无需更新");
            }
        });
    }


    public void loadPersonalFile(){
        model.requestPersonalFile(new ResponseCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void handleResponse(String response, int id) {
                super.handleResponse(response, id);
                // An unparsable reply is dropped with no message. A successful one passes data,
                // the page address, to openWebPage, and a failed one shows the server's msg.
                DataStringBean dataStringBean = JsonUtils.parseToT(response,DataStringBean.class);
                if (dataStringBean==null){
                    return;
                }
                if (dataStringBean.isState()){
                    getView().openWebPage(dataStringBean.getData());
                }else {
                    getView().showMsg(dataStringBean.getMsg());
                }
            }
        });
    }
    public void loadArticleWages(){
        model.requestArticleWages(new ResponseCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void handleResponse(String response, int id) {
                super.handleResponse(response, id);
                // Same handling as loadPersonalFile, for the wage-slip address.
                DataStringBean dataStringBean = JsonUtils.parseToT(response,DataStringBean.class);
                if (dataStringBean==null){
                    return;
                }
                if (dataStringBean.isState()){
                    getView().openWebPage(dataStringBean.getData());
                }else {
                    getView().showMsg(dataStringBean.getMsg());
                }
            }
        });
    }
    
}
