/*
 * Builds the home tab: a chart pager, a tabbed message pager and shortcut buttons. initView picks
 * from the user's system type whether to load the report charts, and it always loads the dynamic
 * types. The presenter answers through showMainReport or showCachedReport, which build chart
 * fragments for setupChartPager, and through showDynamicTypes, which builds one
 * MainMessageFragment per tab. Clicks open messages, scanning, an image picker, or expand the work
 * grid. EventBus registration spans onCreate to onDestroy, and the view binding spans onCreateView
 * to onDestroyView.
 */
package com.dd2007.app.wuguanban.MVP.fragment.main_home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dd2007.app.wuguanban.MVP.activity.main_home.scan.ScanActivity;
import com.dd2007.app.wuguanban.MVP.activity.message.MessageTypeNewActivity;
import com.dd2007.app.wuguanban.MVP.fragment.chart.frag_chart_XJY.FragChartLine;
import com.dd2007.app.wuguanban.MVP.fragment.chart.frag_chart_pie.FragChartPie;
import com.dd2007.app.wuguanban.MVP.fragment.mainMessage.MainMessageFragment;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.adapter.FragmentTabAdapter;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.BaseFragment;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;
import com.dd2007.app.wuguanban.okhttp3.entity.bean.WorkBean;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.EBGuideView;
import com.dd2007.app.wuguanban.okhttp3.entity.response.DynamicTypeBean;
import com.dd2007.app.wuguanban.okhttp3.entity.response.MainReportDataBean;
import com.dd2007.app.wuguanban.tools.ScreenUtils;
import com.dd2007.app.wuguanban.web.DDWeb;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainHomeFragment extends BaseFragment implements MainHomeContract.View {
    /**
     * Kept from ButterKnife.bind so onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    /**
     * Created once in initView; createChartFragment appends one title for each chart it makes, and
     * the chart adapter uses this list for page titles.
     */
    List<String> chartTitles;
    List<Fragment> chartFragments;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.RecyclerView_hide)
    RecyclerView mRecyclerViewHide;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.ll_vp_container)
    LinearLayout mLlVpContainer;
    @BindView(R.id.vp_chart_home1)
    ViewPager vpChartHome1;
    @BindView(R.id.vp_message_list)
    ViewPager vpMessageList;
    @BindView(R.id.tv_chart_title1)
    TextView tvChartTitle1;
    @BindView(R.id.tv_chart_time1)
    TextView tvChartTime1;
    @BindView(R.id.rl_camera)
    RelativeLayout mRlCamera;
    @BindView(R.id.tv_look_more)
    TextView tvLookMore;
    @BindView(R.id.bar_unread_count)
    TextView barUnreadCount;
    @BindView(R.id.empty_container)
    LinearLayout emptyContainer;
    @BindView(R.id.tab_message_title)
    TabLayout tabMessageTitle;
    private View rootView;

    private Activity activity;
    /**
     * Set once by the global layout listener in initListener from the chart container's measured
     * position.
     */
    private int listTopOffset;
    private int listBottom;
    private ArrayList<WorkBean> workList;
    private FragmentManager fragmentManager;
    private static int pageNo = 1;

    public static MainHomeFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        MainHomeFragment mainHomeFragment = new MainHomeFragment();
        mainHomeFragment.setArguments(bundle);
        return mainHomeFragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs a host that is an Activity; any other Context throws ClassCastException
        // here.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_home, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        initListener();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initView() {
        // rootView must already be inflated, which onCreateView does before calling this.
        initStatusBar(rootView, getActivity());
        tvTitle.setText("首页");

        workList = new ArrayList<>();
        // Chart pages and message tabs are both children of this fragment, not of the activity.
        fragmentManager = getChildFragmentManager();
        //统计图
        chartTitles = new ArrayList<>();
        // System type 1 hides the chart area and never asks for the report; every other value
        // shows it and loads the report.
        if (BaseApplication.getUserBean().getUserSystemType() == 1) {
            mLlVpContainer.setVisibility(View.GONE);
        } else {
            mLlVpContainer.setVisibility(View.VISIBLE);
            ((MainHomePresenter) presenter).loadMainReport();
        }

        ((MainHomePresenter) presenter).loadDynamicTypes();

    }

    @Override
    protected void initListener() {
        // Positions are known only after layout, so they are read in the first global layout pass.
        mLlVpContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //获取视图的上边position
                        float top = mLlVpContainer.getTop();
                        // The converted top of the chart container, minus the status bar height,
                        // the action bar dimension and a converted 10 units.
                        listTopOffset = ScreenUtils.convertUnit(activity, top) - getStatusBarHeight(activity) - (int) getResources()
                                .getDimension(R.dimen.actionbar_height) - ScreenUtils.convertUnit(activity, 10.0F);
                        listBottom = mLlVpContainer.getBottom();
                        // Removing the listener keeps both values from being computed again on
                        // later layout passes.
                        mLlVpContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so the check keeps a second
        // onCreate on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus holds no reference after destruction.
        EventBus.getDefault().unregister(this);
    }

    protected MainHomePresenter buildPresenter() {
        return new MainHomePresenter(viewType, false);
    }

    @Override
    public void showMainReport(List<MainReportDataBean.DataBean> resourceReports) {
        // A null or empty report list hides the pager and shows the empty placeholder.
        if (resourceReports == null || resourceReports.isEmpty()) {
            vpChartHome1.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        } else {
            vpChartHome1.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            // A new list each time; the loop index as a string, such as "0" or "1", is the type
            // for each chart fragment.
            chartFragments = new ArrayList<>();
            for (int i = 0; i < resourceReports.size(); i++) {
                Fragment fragment = createChartFragment(resourceReports.get(i), "" + i, chartTitles);
                chartFragments.add(fragment);
            }
            // The title shows the first report's name, whichever page is selected.
            setupChartPager(chartFragments, resourceReports.get(0).getName());
        }
    }

    @Override
    public void showCachedReport(List<MainReportDataBean.DataBean> resourceReports) {
        // Cached data is used only when present, and unlike showMainReport it leaves the empty
        // view as it is. The time label is hidden for it.
        if (resourceReports != null && !resourceReports.isEmpty()) {
            chartFragments = new ArrayList<>();
            for (int i = 0; i < resourceReports.size(); i++) {
                Fragment fragment = createChartFragment(resourceReports.get(i), "" + i, chartTitles);
                chartFragments.add(fragment);
            }
            setupChartPager(chartFragments, resourceReports.get(0).getName());
            tvChartTime1.setVisibility(View.GONE);
        }
    }

    public void setupChartPager(List<Fragment> fragments, String name) {
        tvChartTitle1.setText(name);
        // Margin of 15 pixels between pages; an offscreen limit of 3 keeps up to three pages on
        // each side alive.
        vpChartHome1.setPageMargin(15);
        vpChartHome1.setOffscreenPageLimit(3);
        // Chart pages are held by this fragment's child FragmentManager, taken in initView.
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(fragmentManager, fragments, chartTitles);
        vpChartHome1.setAdapter(fragmentTabAdapter);
    }

    private boolean messageOpened = false;

    @Override
    public void showDynamicTypes(List<DynamicTypeBean.DataBean> typeList) {
        //添加一个自定义的通知公告
        List<String> typesName = new ArrayList<>();
        // The notices tab is always first, at index 0, ahead of the server types.
        typesName.add("通知公告");
        //根据类型id生成单个tab对应的fragment,添加自定义通知公告id为空，从不同接口获取数据
        List<Fragment> fragmentList = new ArrayList<>();
        // An empty type makes that fragment call loadPage instead of the typed request.
        fragmentList.add(MainMessageFragment.newInstance("", ""));

        //生成动态类型tab对应的fragment
        for (int i = 0; i < typeList.size(); i++) {
            DynamicTypeBean.DataBean responseType = typeList.get(i);
            typesName.add(responseType.getValue());
            fragmentList.add(MainMessageFragment.newInstance(responseType.getId(), responseType.getValue()));
        }

        FragmentTabAdapter fragmentTabAdapter =
                new FragmentTabAdapter(getChildFragmentManager(), fragmentList, typesName);
        vpMessageList.setAdapter(fragmentTabAdapter);
        // The tab strip mirrors the pager's pages, so tabs and fragments stay in the same order.
        tabMessageTitle.setupWithViewPager(vpMessageList);
    }

    @Override
    public void showDynamicTypesError() {
    }

    @Override
    public void showTypeNames(String imgId) {
        // A screen ratio above 1.6 picks the 1_7 page, and 1.6 or lower picks 1_5; a ratio of 2.0
        // gives 1_7 and 1.5 gives 1_5.
        String url = ScreenUtils.getScreenRatio() > 1.6 ? ApiUrls.getUrl("1_7/service/mobile/h5/newKfOrderView.do") :
                ApiUrls.getUrl("1_5/service/mobile/h5/newKfOrderView.do");
        // imgId is appended as imgIds to the chosen URL before DDWeb opens it.
        startActivity(new Intent(activity, DDWeb.class)
                .putExtra("source_url", url + "&imgIds=" + imgId));
    }

    public Fragment createChartFragment(MainReportDataBean.DataBean resourceReport, String type, List<String> chartTitles) {
        Fragment fragment = null;
        // Ids 1 and 2 become pie charts titled "当天", and id 3 a line chart titled "本月". Any other
        // id returns null and adds no title.
        switch (resourceReport.getId()) {
            case "resourceReport1":
                fragment = FragChartPie.newInstance(resourceReport, type, "1");
                chartTitles.add("当天");
                break;
            case "resourceReport2":
                fragment = FragChartPie.newInstance(resourceReport, type, "1");
                chartTitles.add("当天");
                break;
            case "resourceReport3":
                fragment = FragChartLine.newInstance(type, "1", resourceReport);
                chartTitles.add("本月");
                break;
        }
        return fragment;
    }

    @OnClick({R.id.rl_message, R.id.rl_scan, R.id.rl_camera, R.id.tv_look_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_message:
                // Only this flag is set before the message type screen opens.
                messageOpened = true;
                openActivity(MessageTypeNewActivity.class);
                break;
            case R.id.rl_scan://扫一扫
                openActivity(ScanActivity.class);
                break;
            case R.id.rl_camera://图像采集
                // Opens the gallery with the camera on, for up to 9 compressed images, without
                // preview. The picker is built on the activity, so the result with CHOOSE_REQUEST
                // goes to the activity.
                PictureSelector.create(getActivity()).openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(9).previewImage(false).isCamera(true).compress(true).forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.tv_look_more:
                // The toggle works only with more than 9 work items. The current label picks the
                // direction: "查看更多" shows the hidden grid, and any other label hides it.
                if (workList.size() > 9) {
                    if ("查看更多".equals(tvLookMore.getText().toString())) {
                        tvLookMore.setText("收起");
                        mRecyclerViewHide.setVisibility(View.VISIBLE);
                    } else {
                        tvLookMore.setText("查看更多");
                        mRecyclerViewHide.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    public void uploadImages(List<LocalMedia> data) {
        // The loading dialog opens before the presenter starts the upload.
        showLoading("处理中...");
        ((MainHomePresenter) presenter).uploadImages(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGuide(EBGuideView ebGuideView) {
        // Only events whose flag is set look up their target view in the host activity.
        if (ebGuideView.isShowGuide()) {
            activity.findViewById(ebGuideView.getTargetViewId());
        }

    }
}
