/*
 * Sends the edited nickname, sex and mobile through EditUserModel and, when the server answers,
 * picks which user record becomes current: the one in the reply, or else the stored user with the
 * three new values written in. That record is saved both in BaseApplication and through
 * CacheUtils. Only then does the view show the server's message and go back, so screens opened
 * afterwards read the new values.
 */
package com.dd2007.app.wuguanban.MVP.activity.mine.EditUser;

import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.response.LoginDataBean;
import com.dd2007.app.wuguanban.tools.CacheUtils;

public class EditUserPresenter extends BasePresenter<EditUserContract.View> {

    /**
     * Created in the constructor from the request tag; every editUser call goes through it.
     */
    private EditUserContract.Model model;

    public EditUserPresenter(String tag) {
        super(true);
        model = new EditUserModel(tag);
    }

    public void editUser(final String nickname, final String sex, final String mobile) {
        model.editUser(nickname, sex, mobile, new ResponseCallback() {
            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                // The answer can arrive after the screen has gone. In that case nothing is shown
                // and nothing is saved.
                if (getView() == null) {
                    return;
                }
                LoginDataBean bean = JsonUtils.parseToT(response, LoginDataBean.class);
                if (bean == null) {
                    getView().showErrorMsg("数据异常，请稍后重试");
                    return;
                }
                if (!bean.isState()) {
                    getView().showMsg(bean.getMsg());
                    return;
                }
                // 服务器返回修改后的用户信息; 没有返回时在缓存的用户上改这三项
                LoginDataBean.DataBean user = bean.getData();
                // Fallback order is the persisted cache first, then the in-memory user, so the
                // three edits land on a full record and fields such as the token and modules keep
                // their values.
                if (user == null) {
                    user = CacheUtils.getUserBean();
                    if (user == null) {
                        user = BaseApplication.getUserBean();
                    }
                    user.setNickname(nickname);
                    user.setSex(sex);
                    user.setMobile(mobile);
                }
                saveUser(user);
                getView().showMsg(bean.getMsg());
                getView().back();
            }
        });
    }

    /**
     * saveUserInfo takes its arguments by position, so this order must match its parameter list.
     * The same record goes into memory and into the cache.
     */
    private void saveUser(LoginDataBean.DataBean user) {
        BaseApplication.setUserBean(user);
        CacheUtils.saveUserInfo(
                user.getHeadImg(),
                user.getSex(),
                user.getUserName(),
                user.getUserId(),
                user.getMobile(),
                user.getNickname(),
                user.getDepartment(),
                user.getDuty(),
                user.getCode(),
                user.getToken(),
                user.getAndroid(),
                user.getModules(),
                user.getUserSystemType()
        );
    }
}
