/*
 * Contact list screen: initViews sets up a vertical RecyclerView with ListPhoneBookItemAdapter and
 * an empty-state view. initData asks PhoneBookPresenter to load the list, and showPersonList hands
 * whatever the server returned to the adapter.
 */
package com.dd2007.app.wuguanban.MVP.activity.phonebook;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.adapter.ListPhoneBookItemAdapter;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.entity.response.PhoneBookBean;

import java.util.List;

/**
 * 通讯录: 服务器返回的人员列表。
 */
public class PhoneBookActivity extends BaseActivity implements PhoneBookContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ListPhoneBookItemAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return new PhoneBookPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_phone_book);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("通讯录");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListPhoneBookItemAdapter();
        // Inflated with a null parent and given to the adapter as its empty-state view.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_data, null));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The answer to this request ends in showPersonList, which uses the adapter, so the adapter
     * must already exist by then.
     */
    @Override
    protected void initData() {
        ((PhoneBookPresenter) presenter).loadPhoneBook();
    }

    @Override
    public void showPersonList(List<PhoneBookBean.PersonListBean> personList) {
        // The whole list from the reply goes to the adapter; nothing is filtered or sorted here.
        adapter.setNewData(personList);
    }
}
