/*
 * Drives the main work screen. Each public load method starts one request on the model and
 * supplies an anonymous ResponseCallback, whose onSuccess parses the body with JsonUtils.parseToT
 * and picks a view call. A null parse result shows a parse-error message, a false state shows the
 * server's message or a blank value, and a true state passes the data on. Slide pictures and
 * modules keep their last good response in CacheUtils and show it again when a request fails with
 * a timeout, a refused connection or an unknown host. Unread counts become an empty string after a
 * failed request or a false state, so the view can blank its badge.
 */
package com.dd2007.app.wuguanban.MVP.fragment.main_work;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.response.CommonFunctionListBean;
import com.dd2007.app.wuguanban.okhttp3.entity.response.GetModuleResponse;
import com.dd2007.app.wuguanban.okhttp3.entity.response.GetWorkNumResponse;
import com.dd2007.app.wuguanban.okhttp3.entity.response.SildePictureBean;
import com.dd2007.app.wuguanban.okhttp3.entity.response.UnreadCountBean;
import com.dd2007.app.wuguanban.tools.CacheUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Call;

/**
 * Turns model responses into view calls. In every callback, onResponse hands the body to
 * onSuccess.
 */
public class MainWorkPresenter extends BasePresenter<MainWorkContract.View> {
    /**
     * Built once in the constructor from the same tag, so every request of this presenter shares
     * it.
     */
    private MainWorkContract.Model model;

    public MainWorkPresenter(String tag, boolean showProgress) {
        // showProgress goes only to BasePresenter; this class doesn't read it.
        super(showProgress);
        model = new MainWorkModel(tag);
    }

    public void loadUnreadMessageCount() {
        model.loadUnreadMessageCount(new ResponseCallback() {
            @Override
            public void onResponse(String response, int id) {
                onSuccess(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (getView() != null) {
                    // A failed request blanks the message count instead of leaving an old number.
                    getView().showUnreadMessageCount("");
                }
            }

            @Override
            public void onSuccess(String s, int id) {
                super.onSuccess(s, id);
                UnreadCountBean countBean = JsonUtils.parseToT(s, UnreadCountBean.class);
                if (countBean == null) {
                    // An unreadable body reports an error but leaves the shown count unchanged.
                    getView().showErrorMsg("数据解析异常");
                } else {
                    if (countBean.isState()) {
                        // The data is turned into text by concatenation, so a count of 3 is shown
                        // as "3".
                        getView().showUnreadMessageCount(countBean.getData() + "");
                    } else {
                        getView().showUnreadMessageCount("");
                    }
                }
            }
        });
    }

    public void loadCommonFunctions() {
        model.loadCommonFunctions(new ResponseCallback() {
            @Override
            public void onSuccess(String s, int id) {
                super.onSuccess(s, id);
                CommonFunctionListBean functionListBean = JsonUtils.parseToT(s, CommonFunctionListBean.class);
                if (functionListBean == null) {
                    ToastUtils.showShort("数据解析错误");
                    return;
                }
                if (functionListBean.isState()) {
                    List<CommonFunctionListBean.DataBean> data = functionListBean.getData();
                    // A null or empty list returns before the view is called, so the functions
                    // already shown stay.
                    if (data == null || data.isEmpty()) {
                        return;
                    }
                    getView().showCommonFunctions(data);
                } else {
                    // A false state passes the server's own message to the view.
                    getView().showMsg(functionListBean.getMsg());
                }
            }

            @Override
            public void onResponse(String response, int id) {
                onSuccess(response, id);
            }
        });
    }

    public void loadSlidePictures() {
        model.loadSlidePictures(new ResponseCallback() {
            @Override
            public void onResponse(String response, int id) {
                onSuccess(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Only these three network failures fall back to the cache; any other exception
                // leaves the slides as they are.
                if (e instanceof SocketTimeoutException ||
                        e instanceof ConnectException ||
                        e instanceof UnknownHostException) {
                    // Reads the same key that onSuccess writes below, so this replays the last
                    // cached response.
                    String cache = CacheUtils.getCache("querySildePicture");
                    if (!TextUtils.isEmpty(cache)) {
                        SildePictureBean sildePictureBean = JsonUtils.parseToT(cache, SildePictureBean.class);
                        getView().showSlidePictures(sildePictureBean.getData());
                    }
                }
            }

            @Override
            public void onSuccess(String s, int id) {
                super.onSuccess(s, id);
                SildePictureBean sildePictureBean = JsonUtils.parseToT(s, SildePictureBean.class);
                // An unreadable body leaves the slides as they are.
                if (sildePictureBean != null && sildePictureBean.isState()) {
                    // The raw body is cached before display, and only when its state is true.
                    CacheUtils.putCache("querySildePicture",s);
                    getView().showSlidePictures(sildePictureBean.getData());
                }
            }
        });
    }

    public void loadUnreadTaskCount() {
        model.loadUnreadTaskCount(new ResponseCallback() {
            @Override
            public void onResponse(String response, int id) {
                onSuccess(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Any failure blanks the task count.
                getView().showUnreadTaskCount("");
            }

            @Override
            public void onSuccess(String s, int id) {
                super.onSuccess(s, id);
                UnreadCountBean countBean = JsonUtils.parseToT(s, UnreadCountBean.class);
                if (countBean == null) {
                    getView().showErrorMsg("数据解析异常");
                    // Unlike the message count, a parse failure here also blanks the task count.
                    getView().showUnreadTaskCount("");
                } else {
                    if (countBean.isState()) {
                        getView().showUnreadTaskCount(countBean.getData() + "");
                    } else {
                        getView().showUnreadTaskCount("");
                    }
                }
            }
        });
    }

    public void loadModules() {
        model.loadModules(new ResponseCallback() {
            @Override
            public void onResponse(String response, int id) {
                onSuccess(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures show cached modules when the cache holds a non-empty list;
                // every other error goes to showModulesError.
                if (e instanceof SocketTimeoutException ||
                        e instanceof ConnectException ||
                        e instanceof UnknownHostException) {
                    String cache = CacheUtils.getModulesCache();
                    if (!TextUtils.isEmpty(cache)) {
                        GetModuleResponse moduleResponse = JsonUtils.parseToT(cache, GetModuleResponse.class);
                        List<GetModuleResponse.DataBean> listData = moduleResponse.getData();
                        if (listData != null && !listData.isEmpty()) {
                            CacheUtils.saveModulesCache(cache);
                            getView().showModules(moduleResponse.getData());
                        }
                    }
                } else {
                    getView().showModulesError();
                }
            }

            @Override
            public void onSuccess(String s, int id) {
                super.onSuccess(s, id);
                GetModuleResponse moduleResponse = JsonUtils.parseToT(s, GetModuleResponse.class);
                if (moduleResponse == null) {
                    ToastUtils.showShort("数据解析错误");
                    return;
                }
                if (moduleResponse.isState()) {
                    List<GetModuleResponse.DataBean> listData = moduleResponse.getData();
                    // Only a non-empty list is cached and shown, so an empty reply never
                    // overwrites good cached modules.
                    if (listData != null && !listData.isEmpty()) {
                        CacheUtils.saveModulesCache(s);
                        getView().showModules(moduleResponse.getData());
                    }
                } else {
                    // A false state shows the server's message and leaves both the modules and the
                    // cache untouched.
                    getView().showMsg(moduleResponse.getMsg());
                }
            }
        });
    }

    public void loadWorkNumbers() {
        model.loadWorkNumbers(new ResponseCallback() {
            @Override
            public void onResponse(String response, int id) {
                onSuccess(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are left to the base callback; the view gets no work-number call.
                super.onError(call, e, id);
            }

            @Override
            public void onSuccess(String s, int id) {
                super.onSuccess(s, id);
                GetWorkNumResponse numResponse = JsonUtils.parseToT(s, GetWorkNumResponse.class);
                if (numResponse == null) {
                    ToastUtils.showShort("数据解析错误");
                    return;
                }
                if (numResponse.isState()) {
                    List<GetWorkNumResponse.DataBean> dataBeans = numResponse.getData();
                    // A null or empty list leaves the shown numbers unchanged.
                    if (dataBeans == null || dataBeans.isEmpty()) {
                        return;
                    }
                    getView().showWorkNumbers(dataBeans);
                } else {
                    getView().showMsg(numResponse.getMsg());
                }
            }
        });
    }
}
