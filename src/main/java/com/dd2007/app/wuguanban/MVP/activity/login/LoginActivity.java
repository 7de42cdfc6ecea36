/*
 * Login screen driven by LoginPresenter. The login button checks that account and password are
 * non-empty, shows progress and asks the presenter to look up the account. The contract callbacks
 * then continue the flow: login sends the trimmed fields for the actual login, and
 * showQueryPropertyUser sends them to SelectWYActivity, with login resumed only when that screen
 * returns RESULT_SELECT_WY. startMain marks the user as logged in and replaces this screen with
 * MainActivity.
 */
package com.dd2007.app.wuguanban.MVP.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dd2007.app.wuguanban.MVP.activity.main.MainActivity;
import com.dd2007.app.wuguanban.MVP.activity.selectWY.SelectWYActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.tools.CacheUtils;

/**
 * 登录：先按账号(手机号)到网关查物业公司，一个公司直接登录，多个公司先选公司(SelectWYActivity)再登录。
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {

    /** 选择物业公司的请求码；SelectWYActivity 选中后返回结果码 1002 */
    private static final int REQUEST_SELECT_WY = 1001;
    /**
     * onActivityResult accepts only this code, so leaving the selection screen any other way does
     * not log in.
     */
    public static final int RESULT_SELECT_WY = 1002;

    @BindView(R.id.edt_account)
    EditText mEdtAccount;
    @BindView(R.id.edt_password)
    EditText mEdtPassword;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.iv_is_hide)
    ImageView ivIsHide;
    @BindView(R.id.tv_xieyiContent)
    TextView tvXieyiContent;
    @BindView(R.id.rl_xieyibg)
    RelativeLayout rlXieyibg;

    /** 密码是否明文显示 */
    private boolean passwordShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_login);
    }

    @Override
    protected void initViews() {
        setTopBarHidden(true);
        // The form is prefilled from the cache; the values are trimmed only when they are read for
        // a request.
        mEdtAccount.setText(CacheUtils.getAccount());
        mEdtPassword.setText(CacheUtils.getPassword());
        // 首次使用时先显示用户协议
        rlXieyibg.setVisibility(CacheUtils.isShowGuideView() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter(ClassName);
    }

    @OnClick({R.id.btn_login, R.id.iv_is_hide, R.id.rl_xieyibg, R.id.tv_xieyiConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Both fields are trimmed here and again in login and showQueryPropertyUser, so
                // surrounding spaces never reach a request.
                String account = mEdtAccount.getText().toString().trim();
                String password = mEdtPassword.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    showMsg("请输入账号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showMsg("请输入密码");
                    return;
                }
                // Only the account goes into this lookup. The password is read from the field
                // again when login runs, so an edit made between the two steps changes what is
                // sent.
                showProgressBar();
                ((LoginPresenter) presenter).queryUser(account);
                break;
            case R.id.iv_is_hide:
                passwordShown = !passwordShown;
                if (passwordShown) {
                    mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivIsHide.setImageResource(R.mipmap.ic_circle_select);
                } else {
                    mEdtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivIsHide.setImageResource(R.mipmap.ic_circle_noselect);
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                mEdtPassword.setSelection(mEdtPassword.getText().length());
                break;
            case R.id.rl_xieyibg:
                // 协议未确认前挡住下面的登录表单
                break;
            case R.id.tv_xieyiConfirm:
                // Hides the overlay only for this screen; nothing here records the confirmation,
                // so the overlay shows again while CacheUtils.isShowGuideView stays true.
                rlXieyibg.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Reads both fields at the moment of the call, not at the moment the button was pressed.
     */
    @Override
    public void login() {
        ((LoginPresenter) presenter).login(mEdtAccount.getText().toString().trim(),
                mEdtPassword.getText().toString().trim());
    }

    /**
     * 网关查到多个物业公司(LoginPresenter.queryUser 只把这种回答交过来)：先选择(结果码 1002)再登录
     */
    @Override
    public void showQueryPropertyUser(String responseResult) {
        hideProgressBar();
        Intent intent = new Intent(this, SelectWYActivity.class);
        intent.putExtra(SelectWYActivity.ACCOUNT, mEdtAccount.getText().toString().trim());
        intent.putExtra(SelectWYActivity.PASSWORD, mEdtPassword.getText().toString().trim());
        // The trimmed credentials travel to the selection screen so it can use them for the chosen
        // company.
        startActivityForResult(intent, REQUEST_SELECT_WY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checking the request code keeps results from other launches out. A result other than
        // RESULT_SELECT_WY leaves the user on the form with the progress bar hidden.
        if (requestCode == REQUEST_SELECT_WY && resultCode == RESULT_SELECT_WY) {
            // Progress is shown again because showQueryPropertyUser hid it before opening the
            // selection screen.
            showProgressBar();
            login();
        }
    }

    @Override
    public void startMain() {
        CacheUtils.setLoginState(true);
        openActivity(MainActivity.class);
        // Finishing removes the login screen, so pressing back in MainActivity does not return
        // here.
        finish();
    }
}
