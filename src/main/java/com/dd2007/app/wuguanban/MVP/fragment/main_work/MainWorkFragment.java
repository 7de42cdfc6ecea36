/*
 * Builds the work dashboard: onCreateView binds the views, initView wires eight four-column grids
 * (common functions plus seven module sections), and loadData fires six presenter requests whose
 * answers come back through the show* callbacks. Modules are split into sections by sectionOf.
 * Work counts are kept in workNums and drawn by ModuleAdapter when a cell is bound. Badge counts
 * are also posted on the default EventBus. rootView doubles as an alive flag: it is null after
 * onDestroyView, and callbacks that touch views return early then. Data reloads each time the
 * fragment is shown again.
 */
package com.dd2007.app.wuguanban.MVP.fragment.main_work;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.wuguanban.MVP.activity.main.MainActivity;
import com.dd2007.app.wuguanban.MVP.activity.message.MessageTypeNewActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.deviceWbList.DeviceWbListActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.deviceXjList.DeviceXjListActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.owe_the_check.OweTheCheckActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.patrolList.PatrolListActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.workorderList.WorkorderListActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseFragment;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.MainBadgeCount;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.WorkBadgeCount;
import com.dd2007.app.wuguanban.okhttp3.entity.response.CommonFunctionListBean;
import com.dd2007.app.wuguanban.okhttp3.entity.response.GetModuleResponse;
import com.dd2007.app.wuguanban.okhttp3.entity.response.GetWorkNumResponse;
import com.dd2007.app.wuguanban.web.DDWeb;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作台：轮播图、常用功能、按分组排列的模块入口(点击打开模块对应的页面)、消息和待办角标。
 * 每次显示时重新加载。
 */
public class MainWorkFragment extends BaseFragment implements MainWorkContract.View {

    /**
     * ButterKnife.bind fills these views in onCreateView, and they must not be used after
     * unbinder.unbind in onDestroyView. Each section pairs an outer LinearLayout, hidden when the
     * section is empty, with its grid.
     */
    @BindView(R.id.ll_top_bar)
    LinearLayout mLlTopBar;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_common)
    LinearLayout llCommon;
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_examine)
    LinearLayout llExamine;
    @BindView(R.id.rv_examine)
    RecyclerView rvExamine;
    @BindView(R.id.ll_work_manage)
    LinearLayout llWorkManage;
    @BindView(R.id.rv_work_manage)
    RecyclerView rvWorkManage;
    @BindView(R.id.ll_storage)
    LinearLayout llStorage;
    @BindView(R.id.rv_storage)
    RecyclerView rvStorage;
    @BindView(R.id.ll_device_manage)
    LinearLayout llDeviceManage;
    @BindView(R.id.rv_device_manage)
    RecyclerView rvDeviceManage;
    @BindView(R.id.ll_work)
    LinearLayout llWork;
    @BindView(R.id.rv_work)
    RecyclerView mRvWork;
    @BindView(R.id.ll_patrol)
    LinearLayout llPatrol;
    @BindView(R.id.rv_patrol)
    RecyclerView mRvPatrol;
    @BindView(R.id.ll_oa_manage)
    LinearLayout llOaManage;
    @BindView(R.id.rv_oa_manage)
    RecyclerView rvOaManage;
    @BindView(R.id.tv_redIcon_msg_num)
    TextView tvMsgNum;

    // 模块分组(模块 type -> 分组)；其余 type 归入工作管理
    private static final String SECTION_EXAMINE = "examine";
    private static final String SECTION_WORK_MANAGE = "workManage";
    private static final String SECTION_STORAGE = "storage";
    private static final String SECTION_DEVICE_MANAGE = "deviceManage";
    private static final String SECTION_WORK = "work";
    private static final String SECTION_PATROL = "patrol";
    private static final String SECTION_OA = "oa";

    private Unbinder unbinder;
    private View rootView;
    /**
     * Set in onAttach; it serves as the Context for intents, grid layout managers and the status
     * bar.
     */
    private Activity activity;
    private CommonAdapter commonAdapter;
    /** 分组 -> 该分组的模块列表和外层容器 */
    private final Map<String, ModuleAdapter> sectionAdapters = new HashMap<>();
    /**
     * Has the same keys as sectionAdapters, because addSection fills both together; showModules
     * looks up this map by the keys of the other.
     */
    private final Map<String, LinearLayout> sectionLayouts = new HashMap<>();
    /** 模块名称 -> 待办数 */
    private final Map<String, Integer> workNums = new HashMap<>();

    public static MainWorkFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        MainWorkFragment fragment = new MainWorkFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new MainWorkPresenter(tag, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity; any other Context throws ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_work, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Views are bound before initView, which needs them. initView runs before loadData, so the
        // adapters and section maps exist when the first results arrive.
        initView();
        loadData();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires on show and hide transactions, not on creation, so the first load
        // comes from onCreateView. A null rootView means the view is gone and there is nothing to
        // refresh.
        if (!hidden && rootView != null) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Clearing rootView tells the show* callbacks, which may still arrive from pending
        // requests, that the bound views can no longer be used.
        rootView = null;
    }

    @Override
    protected void initView() {
        initStatusBar(rootView, activity);

        commonAdapter = new CommonAdapter();
        setupGrid(mRecyclerView, commonAdapter);
        // A common function always opens as a web page, by its url.
        commonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonFunctionListBean.DataBean bean = (CommonFunctionListBean.DataBean) adapter.getData().get(position);
                openWeb(bean.getUrl());
            }
        });

        // There are seven sections, one per SECTION_ key. sectionOf returns only these keys, so
        // showModules always finds a list for every module.
        addSection(SECTION_EXAMINE, llExamine, rvExamine);
        addSection(SECTION_WORK_MANAGE, llWorkManage, rvWorkManage);
        addSection(SECTION_STORAGE, llStorage, rvStorage);
        addSection(SECTION_DEVICE_MANAGE, llDeviceManage, rvDeviceManage);
        addSection(SECTION_WORK, llWork, mRvWork);
        addSection(SECTION_PATROL, llPatrol, mRvPatrol);
        addSection(SECTION_OA, llOaManage, rvOaManage);
    }

    private void setupGrid(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        // Four columns per row; with nested scrolling turned off, the grid takes no part in nested
        // scrolling with its parent.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    private void addSection(String section, LinearLayout layout, RecyclerView recyclerView) {
        ModuleAdapter adapter = new ModuleAdapter();
        setupGrid(recyclerView, adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openModule((GetModuleResponse.DataBean) adapter.getData().get(position));
            }
        });
        sectionAdapters.put(section, adapter);
        sectionLayouts.put(section, layout);
    }

    private void loadData() {
        // The six requests are independent and may answer in any order. Modules and work counts
        // meet only at bind time: whichever arrives second still produces badged cells, since
        // showWorkNumbers calls notifyDataSetChanged and showModules rebinds through setNewData.
        MainWorkPresenter workPresenter = (MainWorkPresenter) presenter;
        workPresenter.loadModules();
        workPresenter.loadCommonFunctions();
        workPresenter.loadSlidePictures();
        workPresenter.loadUnreadMessageCount();
        workPresenter.loadUnreadTaskCount();
        workPresenter.loadWorkNumbers();
    }

    /**
     * Examples: "deviceWb" gives deviceManage, "workorder" gives work, "storage" passes through
     * unchanged, while "work", any unknown type or null (equals on null is false) falls to
     * workManage.
     */
    private static String sectionOf(String type) {
        if ("deviceXj".equals(type) || "deviceWb".equals(type) || "deviceYs".equals(type)) {
            return SECTION_DEVICE_MANAGE;
        } else if ("patrol".equals(type)) {
            return SECTION_PATROL;
        } else if ("workorder".equals(type)) {
            return SECTION_WORK;
        } else if (SECTION_EXAMINE.equals(type) || SECTION_STORAGE.equals(type) || SECTION_OA.equals(type)) {
            return type;
        }
        return SECTION_WORK_MANAGE;
    }

    /**
     * 打开模块对应的页面(与推送消息的跳转一致)，其余模块打开其网页
     */
    private void openModule(GetModuleResponse.DataBean module) {
        String type = module.getType();
        // A null url becomes "", so the contains checks below never see null and openWeb gets an
        // empty path.
        String url = module.getUrl() == null ? "" : module.getUrl();
        Intent intent;
        // Order matters: deviceYs is tested before deviceWb; both open DeviceWbListActivity, but
        // with task type "4" instead of "1". A type match wins first, otherwise the url is
        // searched for a screen's class name, so a module of any other type whose url contains
        // PatrolListActivity opens that screen natively.
        if ("deviceYs".equals(type)) {
            // 维保验收：非 "1" 即待验收
            intent = new Intent(activity, DeviceWbListActivity.class).putExtra(DeviceWbListActivity.DEVICE_TASK_TYPE, "4");
        } else if ("deviceXj".equals(type) || url.contains("DeviceXjListActivity")) {
            intent = new Intent(activity, DeviceXjListActivity.class);
        } else if ("deviceWb".equals(type) || url.contains("DeviceWbListActivity")) {
            intent = new Intent(activity, DeviceWbListActivity.class).putExtra(DeviceWbListActivity.DEVICE_TASK_TYPE, "1");
        } else if ("patrol".equals(type) || url.contains("PatrolListActivity")) {
            intent = new Intent(activity, PatrolListActivity.class);
        } else if ("workorder".equals(type) || url.contains("WorkorderListActivity")) {
            intent = new Intent(activity, WorkorderListActivity.class);
        } else if (url.contains("OweTheCheckActivity")) {
            intent = new Intent(activity, OweTheCheckActivity.class);
        } else {
            // Any module not matched above opens in DDWeb.
            openWeb(url);
            return;
        }
        startActivity(intent);
    }

    private void openWeb(String url) {
        // The path goes through ApiUrls.getUrl before DDWeb receives it as source_url.
        startActivity(new Intent(activity, DDWeb.class)
                .putExtra("source_url", ApiUrls.getUrl(url))
                .putExtra("right_title", "")
                .putExtra("url_right_title", ""));
    }

    @OnClick({R.id.rl_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_message:
                openActivity(MessageTypeNewActivity.class);
                break;
        }
    }

    @Override
    public void showHint(String hint) {
        showMsg(hint);
    }

    @Override
    public void showCommonFunctions(List<CommonFunctionListBean.DataBean> functionListBeans) {
        // The callback can arrive after onDestroyView; returning here keeps it off unbound views.
        if (rootView == null) {
            return;
        }
        commonAdapter.setNewData(functionListBeans);
        // The common-functions block is hidden for a null or empty list.
        llCommon.setVisibility(functionListBeans == null || functionListBeans.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showSlidePictures(List<CommonFunctionListBean.DataBean> slidePictures) {
        // A null list leaves the banner showing its previous images.
        if (rootView == null || slidePictures == null) {
            return;
        }
        List<Object> images = new ArrayList<>();
        for (CommonFunctionListBean.DataBean bean : slidePictures) {
            // The list mixes types: a missing icon becomes the Integer resource id of the
            // placeholder, while the others stay String addresses, hence List<Object>.
            images.add(TextUtils.isEmpty(bean.getIcon()) ? (Object) R.mipmap.icon : bean.getIcon());
        }
        banner.setImages(images).start();
    }

    @Override
    public void showUnreadTaskCount(String msg) {
        // Touches no view, so it posts even after the view is gone; "0" becomes "", so receivers
        // get an empty count instead of zero.
        EventBus.getDefault().post(new WorkBadgeCount("0".equals(msg) ? "" : msg));
    }

    @Override
    public void showModules(List<GetModuleResponse.DataBean> modules) {
        if (rootView == null) {
            return;
        }
        // Every section gets a fresh list, so a section that lost all its modules is cleared and
        // hidden instead of keeping old entries. Example: types deviceXj, patrol and an unknown
        // one give one module each to deviceManage, patrol and workManage, and the other four
        // sections are hidden.
        Map<String, List<GetModuleResponse.DataBean>> sections = new HashMap<>();
        for (String section : sectionAdapters.keySet()) {
            sections.put(section, new ArrayList<GetModuleResponse.DataBean>());
        }
        for (GetModuleResponse.DataBean module : modules) {
            sections.get(sectionOf(module.getType())).add(module);
        }
        for (String section : sectionAdapters.keySet()) {
            List<GetModuleResponse.DataBean> list = sections.get(section);
            sectionAdapters.get(section).setNewData(list);
            sectionLayouts.get(section).setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showUnreadMessageCount(String msg) {
        // "0" becomes "", which hides the red dot; "3" shows 3.
        String count = "0".equals(msg) ? "" : msg;
        if (rootView != null) {
            tvMsgNum.setText(count);
            tvMsgNum.setVisibility(TextUtils.isEmpty(count) ? View.GONE : View.VISIBLE);
        }
        // Posted even when the view is gone, so subscribers to MainBadgeCount still get the count.
        EventBus.getDefault().post(new MainBadgeCount(count));
    }

    @Override
    public void showModulesError() {
        showMsg("模块加载失败");
    }

    @Override
    public void showWorkNumbers(List<GetWorkNumResponse.DataBean> workNumbers) {
        // The host and workNums both receive the data before the view check, so later binds use
        // the new counts even if the view was gone when they arrived.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setWorkNumList(workNumbers);
        }
        workNums.clear();
        // Keys are module names: a module shows a count only when its name equals a bean's name
        // exactly, and with duplicate names the last bean wins.
        for (GetWorkNumResponse.DataBean bean : workNumbers) {
            workNums.put(bean.getName(), bean.getNum());
        }
        if (rootView == null) {
            return;
        }
        // Rebinding every section redraws the badges from the new map.
        for (ModuleAdapter adapter : sectionAdapters.values()) {
            adapter.notifyDataSetChanged();
        }
    }

    /** 模块入口：图标、名称和待办数 */
    private class ModuleAdapter extends BaseQuickAdapter<GetModuleResponse.DataBean, BaseViewHolder> {

        ModuleAdapter() {
            super(R.layout.griditem_main_work);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetModuleResponse.DataBean item) {
            helper.setText(R.id.tv_name, item.getName());
            loadIcon(helper.getView(R.id.iv_icon), item.getIcon());
            // Example: 5 shows "5", 150 shows "99+", 0 sets "0" but hides it, and a missing entry
            // hides the badge with empty text.
            Integer num = workNums.get(item.getName());
            helper.setText(R.id.tv_num, num == null ? "" : (num > 99 ? "99+" : "" + num));
            helper.setVisible(R.id.tv_num, num != null && num > 0);
        }
    }

    /** 常用功能入口：图标和名称 */
    private class CommonAdapter extends BaseQuickAdapter<CommonFunctionListBean.DataBean, BaseViewHolder> {

        CommonAdapter() {
            super(R.layout.griditem_main_work);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommonFunctionListBean.DataBean item) {
            helper.setText(R.id.tv_name, item.getName());
            loadIcon(helper.getView(R.id.iv_icon), item.getIcon());
            // The layout is shared with ModuleAdapter and has a count view; common functions never
            // show one.
            helper.setVisible(R.id.tv_num, false);
        }
    }

    private void loadIcon(ImageView imageView, String icon) {
        if (TextUtils.isEmpty(icon)) {
            // A null or empty icon uses the local placeholder. Glide.with(this) ties the load to
            // this fragment's lifecycle.
            imageView.setImageResource(R.mipmap.icon);
        } else {
            Glide.with(this).load(icon).into(imageView);
        }
    }
}
