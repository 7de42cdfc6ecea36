/*
 * Shows one paged message list inside a tab. An empty type argument means the notices list,
 * fetched with loadPage, and any other type fetches that dynamic type with loadPageByType. The
 * first page is requested in initView and later pages come from the adapter's load-more callback.
 * Both go through the presenter, which calls showDynamicList, and that advances currentPage. A tap
 * on an item builds a detail URL and opens it in the DDWeb activity.
 */
package com.dd2007.app.wuguanban.MVP.fragment.mainMessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.adapter.ListMainMessageAdapter;
import com.dd2007.app.wuguanban.base.BaseFragment;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;
import com.dd2007.app.wuguanban.okhttp3.entity.response.DynamicListBean;
import com.dd2007.app.wuguanban.web.DDWeb;

import java.util.List;

public class MainMessageFragment extends BaseFragment implements MainMessageContract.View {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_allRead)
    ImageView ivAllRead;

    /**
     * Page number for the next request, starting at 1; showDynamicList raises it by one after each
     * page it shows.
     */
    private int currentPage = 1;
    private ListMainMessageAdapter adapter;
    private String type;//此类型为动态类型.用户为通知公告则传空
    private String title;
    private View rootView;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Both strings go into the arguments Bundle and are read back in initView; pass an empty type
     * for the notices tab.
     */
    public static MainMessageFragment newInstance(String type, String title) {
        MainMessageFragment mainMessageFragment = new MainMessageFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("title", title);
        mainMessageFragment.setArguments(args);
        return mainMessageFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message_list, container, false);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this, rootView);
        initView();
        initListener();
        return rootView;
    }

    @Override
    protected void initView() {
        ivAllRead.setVisibility(View.GONE);
        // The arguments set by newInstance are read here, so the fragment must be built through
        // that factory.
        type = getArguments().getString("type");
        title = getArguments().getString("title");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ListMainMessageAdapter();
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_data, null);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        // When the list nears its end, the adapter asks for currentPage, which is by now the next
        // unread page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (TextUtils.isEmpty(type))
                    ((MainMessagePresenter) presenter).loadPage(currentPage);
                else
                    ((MainMessagePresenter) presenter).loadPageByType(currentPage, type);

            }
        }, mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicListBean.DataBean item = (DynamicListBean.DataBean) adapter.getData().get(position);
                String rightTitle = "";
                String urlRightTitle = "";
                String sourceUrl = ApiUrls.getUrl("CrNotice/send/detailsPage.do");
                // For item id 12 and title "A", this appends "&id=12&iconName=A" to the detail
                // page URL.
                sourceUrl += "&id=" + item.getId() + "&iconName=" + title;
                //通知公告标识是否是通知公告,根据动态类型请求对应的详情
                if (TextUtils.isEmpty(type))
                    sourceUrl += "&sign=tz";
                else
                    sourceUrl += "&sign=dt&type=" + item.getType();
                openWebPage(sourceUrl, rightTitle, urlRightTitle);
            }
        });
        // The first page is loaded here with currentPage still 1, so showDynamicList replaces the
        // list instead of appending.
        if (TextUtils.isEmpty(type))
            ((MainMessagePresenter) presenter).loadPage(currentPage);
        else
            ((MainMessagePresenter) presenter).loadPageByType(currentPage, type);

    }

    @Override
    protected void initListener() {
    }

    protected MainMessagePresenter buildPresenter() {
        return new MainMessagePresenter(viewType, false);
    }

    @Override
    public void showDynamicList(DynamicListBean dynamicListBean) {
        // With a page count of 3, page 1 sets currentPage to 2, page 2 sets it to 3, and page 3
        // sets it to 4, which is over 3, so load-more ends. A page count of 0 ends it after the
        // first page.
        int pageTotal = dynamicListBean.getParms().getPageCount();
        List<DynamicListBean.DataBean> messageBeans = dynamicListBean.getData();
        // Page 1 replaces the data. Later pages close the pending load-more before their items are
        // appended.
        if (currentPage == 1) {
            adapter.setNewData(messageBeans);
        } else {
            adapter.loadMoreComplete();
            adapter.addData(messageBeans);
        }

        currentPage++;
        if (currentPage > pageTotal) {
            adapter.loadMoreEnd();
        }
    }

    /**
     * 打开消息详情页面
     */
    private void openWebPage(String sourceUrl,
                             String rightTitle,
                             String urlRightTitle) {
        // The URL and both right-title strings go to DDWeb as extras; callers here always pass
        // empty right titles.
        Intent intent = new Intent(getContext(), DDWeb.class);
        intent.putExtra("source_url", sourceUrl);
        intent.putExtra("right_title", rightTitle);
        intent.putExtra("url_right_title", urlRightTitle);
        startActivity(intent);
    }
}
