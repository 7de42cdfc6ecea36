/*
 * Shows pending work orders and filters them on the device. The presenter fetches orders and order
 * types, then calls back setWorkorderFiltrate and setWorkorderList. The right-hand drawer holds
 * fixed state and time options plus type options that come from the presenter. A tap in the drawer
 * only records a choice; the confirm button, or any edit of the search box, runs applyFilters.
 * applyFilters queries the cached WorkOrderTaskBean table by keyword, then keeps the rows that
 * match the chosen state, time range and type. A WorkOrderSaveEvent posted on EventBus reloads the
 * list from the server or from the cache.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderList;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.wuguanban.MVP.activity.work.workorderInfo.WorkorderInfoActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.adapter.ListWorkOrderFiltrateAdapter;
import com.dd2007.app.wuguanban.adapter.ListWorkorderAdapter;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTypeListBean;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.WorkOrderSaveEvent;
import com.dd2007.app.wuguanban.tools.DbHelper;
import com.dd2007.app.wuguanban.web.DDWeb;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目名称：物管版<br>
 *
 * <b>待办理工单任务列表</b> <br>
 *
 */
public class WorkorderListActivity extends BaseActivity implements WorkorderListContract.View {

    /**
     * Bound views, assigned by WorkorderListActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
    @BindView(R.id.right_drawer) LinearLayout rightDrawer;
    @BindView(R.id.rv_workorder_state) RecyclerView rvWorkorderState;
    @BindView(R.id.rv_workorder_time) RecyclerView rvWorkorderTime;
    @BindView(R.id.rv_workorder_type) RecyclerView rvWorkorderType;
    @BindView(R.id.workorder_recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.edt_search) EditText edtSearch;
    /**
     * Adapters for the three option grids in the drawer and for the main order list.
     */
    private ListWorkOrderFiltrateAdapter stateAdapter;
    private ListWorkOrderFiltrateAdapter timeAdapter;
    private ListWorkOrderFiltrateAdapter typeAdapter;
    private ListWorkorderAdapter workorderAdapter;
    /**
     * The current drawer choices, updated on every tap even before confirm. While one is null,
     * applyFilters applies no state, time or type filter for it.
     */
    private WorkOrderTypeListBean selectedState;
    private WorkOrderTypeListBean selectedTime;
    private WorkOrderTypeListBean selectedType;
    /**
     * Starts empty, so the first query matches on the pattern %%.
     */
    private String searchKeyword = "";
    private boolean isDataLoaded = false;
    /**
     * The presenter is built by newPresenter(). The casts to WorkorderListPresenter elsewhere
     * depend on that.
     */
    @Override protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayout(R.layout.activity_workorder_task_list);

        // The check keeps a second register call from throwing, since EventBus rejects a
        // subscriber that is already registered.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新界面
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void setRefreshData(WorkOrderSaveEvent event) {
        // A web-side save reloads from the server. Otherwise the cached table is shown as stored,
        // without the keyword or drawer filters.
        if(event.isWeb()){
            ((WorkorderListPresenter)presenter).loadWorkorders();
        }else {
            List<WorkOrderTaskBean> beanList = DbHelper.getInstance().query(WorkOrderTaskBean.class);
            setWorkorderList(beanList);
        }
    }

    protected WorkorderListPresenter newPresenter() {
        return new WorkorderListPresenter(ClassName);
    }

    @Override protected void initViews() {
        setStatusbar(this);
        // 设置标题
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("待办结");
        setRightButtonText("筛选");

        // 1.创建RecyclerView有什么子条目
        mRecyclerView.setLayoutManager(new LinearLayoutManager(WorkorderListActivity.this));
        workorderAdapter = new ListWorkorderAdapter();
        // Inflated with no parent and shown by the adapter whenever the list has no rows.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_data, null);
        workorderAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(workorderAdapter);
        ((WorkorderListPresenter)presenter).loadWorkorders();

        // Each option grid lays out two options per row.
        rvWorkorderState.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvWorkorderTime.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvWorkorderType.setLayoutManager(new GridLayoutManager(getContext(), 2));
        stateAdapter = new ListWorkOrderFiltrateAdapter("state");
        rvWorkorderState.setAdapter(stateAdapter);
        timeAdapter = new ListWorkOrderFiltrateAdapter("time");
        rvWorkorderTime.setAdapter(timeAdapter);
        typeAdapter = new ListWorkOrderFiltrateAdapter("type");
        rvWorkorderType.setAdapter(typeAdapter);

        /*状态*/
        List<WorkOrderTypeListBean> stateList = new ArrayList<>();
        // applyFilters matches these names as literal strings: 全部 leaves state at 0 (no filter),
        // 待办结 maps to 2 and 挂单中 to 3. Any other name would also fall to 0.
        stateList.add(new WorkOrderTypeListBean("全部"));
        stateList.add(new WorkOrderTypeListBean("待办结"));
        stateList.add(new WorkOrderTypeListBean("挂单中"));
        stateAdapter.setNewData(stateList);

        /*时间*/
        List<WorkOrderTypeListBean> timeList = new ArrayList<>();
        // Each name must match a case in applyFilters' time switch, which turns it into
        // millisecond bounds.
        timeList.add(new WorkOrderTypeListBean("全部"));
        timeList.add(new WorkOrderTypeListBean("0~24小时"));
        timeList.add(new WorkOrderTypeListBean("1~3天"));
        timeList.add(new WorkOrderTypeListBean("3~7天"));
        timeList.add(new WorkOrderTypeListBean("7~15天"));
        timeList.add(new WorkOrderTypeListBean("15天以上"));
        timeAdapter.setNewData(timeList);
    }

    @Override protected void initData() {
        workorderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WorkOrderTaskBean taskBean = (WorkOrderTaskBean)adapter.getData().get(position);
                // Order state 3, the value the state filter uses for 挂单中, opens the detail page in
                // DDWeb. The server path from the bean is resolved by ApiUrls.getUrl, and the
                // isNative flag is appended.
                if(taskBean.getOrderState() == 3){
                 String toInfoUrl = ApiUrls.getUrl(taskBean.getToInfoUrl()) + "&isNative=true";
                    startActivity(new Intent(WorkorderListActivity.this, DDWeb.class).putExtra("source_url", toInfoUrl));
                }else {
                    // Other orders open the native detail screen only while taskState is 0. For
                    // any other taskState the tap does nothing.
                    if(taskBean.getTaskState() == 0){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("WorkOrderTaskBean",taskBean);
                       openActivity(WorkorderInfoActivity.class, bundle);
                    }

                }
            }
        });
        stateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records and highlights the choice only; the list is not filtered until confirm.
                selectedState = stateAdapter.getData().get(position);
                stateAdapter.setSelectedPosition(position);
            }
        });
        timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedTime = timeAdapter.getData().get(position);
                timeAdapter.setSelectedPosition(position);
            }
        });
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedType = typeAdapter.getData().get(position);
                typeAdapter.setSelectedPosition(position);
            }
        });

        // 添加关键字搜索功能
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every edit, clearing the box included. It uses whatever drawer choices are
            // held at that moment, confirmed or not.
            @Override public void afterTextChanged(Editable s) {
                // 保存搜索关键字
                searchKeyword = s.toString();
                // 应用所有过滤条件
                applyFilters();
            }
        });
    }

    /**
     * 右边按钮事件
     *
     * @param view 点击
     */
    @Override public void onRightButtonClick(View view) {
        // The title bar's 筛选 button toggles the drawer.
        if(drawerLayout.isDrawerOpen(rightDrawer)){
            drawerLayout.closeDrawer(rightDrawer);
        }else {
            drawerLayout.openDrawer(rightDrawer);
        }
    }


    /**
     * 设置工单状态、时间、类型筛选条件
     *
     * @param fromServer 是否从服务端加载
     * @param typeData  类型
     */
    @Override public void setWorkorderFiltrate(boolean fromServer, List<WorkOrderTypeListBean> typeData) {
        // With no server data, the state options shrink to 待办结 and that option is preselected.
        // This matches the offline list, which the presenter limits to orderState 2. With server
        // data, the options from initViews stay.
        if(!fromServer) {
            //先设置选择状态和筛选状态为待办结
            List<WorkOrderTypeListBean> stateList = new ArrayList<>();
            stateList.add(new WorkOrderTypeListBean("待办结"));
            stateAdapter.setNewData(stateList);
            selectedState = stateList.get(0);
        }

        // The type options are replaced in both cases, with the server list or with the cached
        // one.
        typeAdapter.setNewData(typeData);

    }

    /**
     * 设置工单列表数据
     *
     * @param data 工单列表
     */
    @Override public void setWorkorderList(List<WorkOrderTaskBean> data) {
        // Shows the list as given; no keyword or drawer filter is applied here.
        workorderAdapter.setNewData(data);
    }

    /**
     * 确认筛选
     */
    @OnClick(R.id.btn_confirm) public void onViewClicked() {
        // 筛选中
        if(selectedType == null && !typeAdapter.getData().isEmpty()){
            // The first type option becomes the default; before the options are loaded, or with
            // none, no type is picked.
            selectedType = typeAdapter.getData().get(0);
        }
        // 应用所有过滤条件
        applyFilters();
        // The drawer closes only after the list has been refreshed.
        drawerLayout.closeDrawer(rightDrawer);
    }

    /**
     * 应用所有过滤条件（关键字搜索、状态、时间、类型）
     */
    private void applyFilters() {

        // Each of the four columns is matched with a substring LIKE, joined by OR. An empty
        // keyword gives %%, which matches any non-null value.
        QueryBuilder<WorkOrderTaskBean> searchBuilder = new QueryBuilder<WorkOrderTaskBean>(WorkOrderTaskBean.class)
                .where("faqiren LIKE ?", new Object[]{"%" + searchKeyword + "%"})
                .whereOr("jiedanren LIKE ?", "%" + searchKeyword + "%")
                .whereOr("orderNo LIKE ?", "%" + searchKeyword + "%")
                .whereOr("content LIKE ?", "%" + searchKeyword + "%");


        // 解析状态筛选条件
        int state = 0;
        // 全部, or any name not listed, keeps state 0, and 0 means the state check is skipped below.
        if (selectedState != null) {
            switch (selectedState.getName()) {
                case "待办结":
                    state = 2;
                    break;
                case "挂单中":
                    state = 3;
                    break;
            }
        }

        // 获取类型筛选条件
        String type = "";
        // TextUtils.isEmpty is true for both a null and an empty id, so either one means no type
        // filter.
        if (selectedType != null) {
            type = selectedType.getId();
        }

        // 先查询数据库
        ArrayList<WorkOrderTaskBean> workOrderTaskBeans = DbHelper.getInstance().query(searchBuilder);

        // Rows are added in query order, and each row is added at most once.
        ArrayList<WorkOrderTaskBean> finalList = new ArrayList<>();

        // 解析时间筛选条件
        if (selectedTime != null) {
            // The bounds are order ages in milliseconds. For 1~3天, start is 86,400,000 and end is
            // 259,200,000. The largest product, 15 days, is 1,296,000,000, which still fits in an
            // int.
            long start = 0;
            long end = 0;
            switch (selectedTime.getName()) {
                case "全部":
                    // 不限时间：下面只有上限的循环保留全部
                    end = Long.MAX_VALUE;
                    break;
                case "0~24小时":
                    start = 0;
                    end = 1000 * 60 * 60 * 24;
                    break;
                case "1~3天":
                    start = 1000 * 60 * 60 * 24;
                    end = 1000 * 60 * 60 * 24 * 3;
                    break;
                case "3~7天":
                    start = 1000 * 60 * 60 * 24 * 3;
                    end = 1000 * 60 * 60 * 24 * 7;
                    break;
                case "7~15天":
                    start = 1000 * 60 * 60 * 24 * 7;
                    end = 1000 * 60 * 60 * 24 * 15;
                    break;
                case "15天以上":
                    start = 1000 * 60 * 60 * 24 * 15;
                    // An end of 0 marks the open-ended range, and only the lower bound is tested
                    // for it.
                    end = 0;
                    break;
            }

            // Only 0~24小时 and 全部 have start 0, so they take the upper-bound-only loop below. Both
            // bounds are exclusive in every range.
            if (start != 0) {
                // 遍历结合三个条件筛选
                for (int i = 0; i < workOrderTaskBeans.size(); i++) {
                    // faqiTime must use the same default pattern that TimeUtils uses for
                    // getNowString, because both strings are parsed the same way.
                    WorkOrderTaskBean bean = workOrderTaskBeans.get(i);
                    // TimeConstants.MSEC matches the bounds above.
                    // now - faqiTime (this TimeUtils gives time1 - time2, not its absolute value)
                    long time = TimeUtils.getTimeSpan(TimeUtils.getNowString(), bean.getFaqiTime(), TimeConstants.MSEC);
                    // For example, an order raised 20 days ago has an age of 1,728,000,000 ms.
                    // That exceeds start (1,296,000,000), so the order passes the time test.
                    if (end == 0) {
                        // 15天以上
                        if (time > start) {
                            // Each branch has the same nesting: state 0 skips the state test, and
                            // an empty type skips the type test. Only a row that passes every
                            // active test is added.
                            if (state != 0) {
                                if (bean.getOrderState() == state) {
                                    if (!TextUtils.isEmpty(type)) {
                                        if (type.equals(bean.getOrderTypeId())) {
                                            finalList.add(bean);
                                        }
                                    } else {
                                        finalList.add(bean);
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(type)) {
                                    if (type.equals(bean.getOrderTypeId())) {
                                        finalList.add(bean);
                                    }
                                } else {
                                    finalList.add(bean);
                                }
                            }

                        }
                    } else {
                        // 时间在 start 与 end 之间
                        if (time > start && time < end) {
                            // An order raised 2 days ago has an age of 172,800,000 ms. Under 1~3天
                            // that lies strictly between 86,400,000 and 259,200,000, so it is
                            // kept.
                            if (state != 0) {
                                if (bean.getOrderState() == state) {
                                    if (!TextUtils.isEmpty(type)) {
                                        if (type.equals(bean.getOrderTypeId())) {
                                            finalList.add(bean);
                                        }
                                    } else {
                                        finalList.add(bean);
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(type)) {
                                    if (type.equals(bean.getOrderTypeId())) {
                                        finalList.add(bean);
                                    }
                                } else {
                                    finalList.add(bean);
                                }
                            }
                        }
                    }
                }
            } else {
                // 即 0小时 --> 24小时，只要在 0 到 end 之间直接添加
                for (int i = 0; i < workOrderTaskBeans.size(); i++) {
                    WorkOrderTaskBean bean = workOrderTaskBeans.get(i);
                    // Under 0~24小时, an order raised 5 hours ago has an age of 18,000,000 ms, which
                    // is below 86,400,000, so it is kept.
                    if (TimeUtils.getTimeSpan(TimeUtils.getNowString(), bean.getFaqiTime(), TimeConstants.MSEC) < end) {
                        if (state != 0) {
                            if (bean.getOrderState() == state) {
                                if (!TextUtils.isEmpty(type)) {
                                    if (type.equals(bean.getOrderTypeId())) {
                                        finalList.add(bean);
                                    }
                                } else {
                                    finalList.add(bean);
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(type)) {
                                if (type.equals(bean.getOrderTypeId())) {
                                    finalList.add(bean);
                                }
                            } else {
                                finalList.add(bean);
                            }
                        }
                    }
                }
            }
        } else {
            // 需要在筛选一下状态跟类型
            for (int i = 0; i < workOrderTaskBeans.size(); i++) {
                // With no time choice, only the state and type tests apply.
                WorkOrderTaskBean bean = workOrderTaskBeans.get(i);
                if (state != 0) {
                    if (bean.getOrderState() == state) {
                        if (!TextUtils.isEmpty(type)) {
                            if (type.equals(bean.getOrderTypeId())) {
                                finalList.add(bean);
                            }
                        } else {
                            finalList.add(bean);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equals(bean.getOrderTypeId())) {
                            finalList.add(bean);
                        }
                    } else {
                        finalList.add(bean);
                    }
                }
            }
        }
        // The filtered list replaces the whole adapter content.
        workorderAdapter.setNewData(finalList);
    }

}
