/*
 * Builds the message tabs from a server list. initData asks MessageTypeNewPresenter to load the
 * dynamic types, and while the view is attached the presenter answers every outcome through
 * showDynamicTypes. showDynamicTypes creates one MainMessageFragment per tab and attaches the
 * pager to the tab strip. The adapter is set only in that callback, so the pager stays empty until
 * the request ends.
 */
package com.dd2007.app.wuguanban.MVP.activity.message;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dd2007.app.wuguanban.MVP.fragment.mainMessage.MainMessageFragment;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.adapter.FragmentTabAdapter;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.entity.response.DynamicTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息: 通知公告和各动态类型的列表, 每个类型一页(MainMessageFragment)。
 */
public class MessageTypeNewActivity extends BaseActivity implements MessageTypeNewContract.View {

    @BindView(R.id.tab_message_type)
    TabLayout tabMessageType;
    @BindView(R.id.vp_message_type)
    ViewPager vpMessageType;

    @Override
    protected BasePresenter createPresenter() {
        return new MessageTypeNewPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_message_type_new);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("消息");
    }

    @Override
    protected void initData() {
        ((MessageTypeNewPresenter) presenter).loadDynamicTypes();
    }

    @Override
    public void showDynamicTypes(List<DynamicTypeBean.DataBean> typeList) {
        // 通知公告固定在第一页, 类型为空; 名称与页面按同一顺序添加
        List<String> typesName = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        typesName.add("通知公告");
        // Empty id and name mark the notice page.
        fragmentList.add(MainMessageFragment.newInstance("", ""));
        for (DynamicTypeBean.DataBean type : typeList) {
            // Each type adds its name and its page in the same pass, so tab i is titled for page
            // i. Two types give three tabs: the notice tab plus one per type.
            typesName.add(type.getValue());
            fragmentList.add(MainMessageFragment.newInstance(type.getId(), type.getValue()));
        }
        vpMessageType.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragmentList, typesName));
        // Called after setAdapter, so the tab strip is built from the adapter's pages.
        tabMessageType.setupWithViewPager(vpMessageType);
    }
}
