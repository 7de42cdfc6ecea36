/*
 * Edits the cached user's profile. initData fills the form from CacheUtils.getUserBean, and the
 * save button checks the two text fields and hands nickname, sex and mobile to
 * EditUserPresenter.editUser. The view contract declares no callbacks of its own, so what follows
 * the request is decided in the presenter. If no user is cached, the form stays blank and saving
 * still sends what was typed.
 */
package com.dd2007.app.wuguanban.MVP.activity.mine.EditUser;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.entity.response.LoginDataBean;
import com.dd2007.app.wuguanban.tools.CacheUtils;

/**
 * 编辑个人信息: 昵称、性别、手机号, 保存到服务器和本地缓存后关闭。
 */
public class EditUserActivity extends BaseActivity implements EditUserContract.View {

    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.edt_nickname)
    EditText edtNickname;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    @BindView(R.id.edt_mobile)
    EditText edtMobile;
    @BindView(R.id.btn_save)
    Button btnSave;

    @Override
    protected BasePresenter createPresenter() {
        return new EditUserPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_edit_user);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("编辑个人信息");
    }

    @Override
    protected void initData() {
        LoginDataBean.DataBean user = CacheUtils.getUserBean();
        if (user == null) {
            return;
        }
        tvUserName.setText(user.getUserName());
        edtNickname.setText(user.getNickname());
        edtMobile.setText(user.getMobile());
        // Calling equals on the literal tolerates a null sex. Any value other than 女 or 男 leaves
        // both radio buttons unchecked.
        if ("女".equals(user.getSex())) {
            rbFemale.setChecked(true);
        } else if ("男".equals(user.getSex())) {
            rbMale.setChecked(true);
        }
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        String nickname = edtNickname.getText().toString().trim();
        String mobile = edtMobile.getText().toString().trim();
        // Only emptiness is checked; the mobile number's format is not.
        if (TextUtils.isEmpty(nickname)) {
            showMsg("请输入昵称");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            showMsg("请输入手机号");
            return;
        }
        // Sends 女 or 男 as read in initData, or an empty string when neither button is checked.
        String sex = rbFemale.isChecked() ? "女" : rbMale.isChecked() ? "男" : "";
        ((EditUserPresenter) presenter).editUser(nickname, sex, mobile);
    }
}
