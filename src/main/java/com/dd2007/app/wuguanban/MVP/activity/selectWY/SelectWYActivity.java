/*
 * Shows a list of entries fetched for an account and lets the user pick one, whose url becomes the
 * app's WY url. The account arrives as an intent extra. initViews builds the list and asks
 * SelectWYPresenter to fetch entries, and the presenter calls back showQueryPropertyUser with the
 * result. initData wires item clicks: a click stores the url in CacheUtils and BaseApplication,
 * sets RESULT_SELECT_WY for LoginActivity and finishes.
 */
package com.dd2007.app.wuguanban.MVP.activity.selectWY;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.MVP.activity.login.LoginActivity;
import com.dd2007.app.wuguanban.adapter.ListSelectWYAdapter;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.entity.response.QueryPropertyUserBean;
import com.dd2007.app.wuguanban.tools.CacheUtils;

import java.util.List;

public class SelectWYActivity extends BaseActivity implements SelectWYContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ListSelectWYAdapter adapter;


    /**
     * Intent extra keys a caller uses to pass the login credentials to this screen.
     */
    public static final String PASSWORD = "Password";
    public static final String ACCOUNT = "account";

    private String password;
    private String account;


    protected SelectWYPresenter newPresenter() {

        return new SelectWYPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read here so account is ready when initViews sends it as the query's mobile
        // parameter.
        account = getIntent().getStringExtra(ACCOUNT);
        password = getIntent().getStringExtra(PASSWORD);

        setLayout(R.layout.activity_recyclerview);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setTopTitle("请选择您所在的企业");
        setLeftButtonImage(R.mipmap.ic_action_return);

        // The adapter starts empty; rows arrive later through showQueryPropertyUser once the query
        // answers.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListSelectWYAdapter();
        mRecyclerView.setAdapter(adapter);

        ((SelectWYPresenter) presenter).fetchUsers(account);


    }

    @Override
    protected void initData() {
        // Relies on initViews having created adapter first; if initData ran before it, adapter
        // would still be null here.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QueryPropertyUserBean.DataBean data = (QueryPropertyUserBean.DataBean) adapter.getData().get(position);

                // The chosen url goes to CacheUtils and to BaseApplication before the result is
                // set, so LoginActivity can read it once this screen finishes.
                CacheUtils.saveWyUrl(data.getUrl());


                BaseApplication.setWyUrl(data.getUrl());
                setResult(LoginActivity.RESULT_SELECT_WY);
                finish();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showQueryPropertyUser(List<QueryPropertyUserBean.DataBean> list) {
        // Replaces any rows shown so far with the new list.
        adapter.setNewData(list);
    }
}
