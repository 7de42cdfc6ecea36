/*
 * Shows the arrears screen's list through ListOweDataAdapter, filled once in initViews with five
 * default-constructed TestBase items. Neither the presenter nor the model supplies data, and
 * initData does nothing.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.owe_the_check;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.adapter.ListOweDataAdapter;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.entity.bean.TestBase;

import java.util.ArrayList;

public class OweTheCheckActivity extends BaseActivity implements OweTheCheckContract.ViewContract {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private ListOweDataAdapter adapter;

    /**
     * Delegates to newPresenter, which passes ClassName on to the model.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_owe_the_check);
    }

    protected OweTheCheckPresenter newPresenter() {
        return new OweTheCheckPresenter(ClassName);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("欠费查缴");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListOweDataAdapter();
        mRecyclerView.setAdapter(adapter);
        // The list never changes after this, since nothing else calls setNewData.
        ArrayList<TestBase> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            list.add(new TestBase());
        }
        adapter.setNewData(list);
    }

    @Override
    protected void initData() {

    }
}
