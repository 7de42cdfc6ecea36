/*
 * Lists patrol tasks and lets the user narrow them by a search text and a patrol-type choice
 * picked in a right-hand drawer. The presenter loads the list from the server and stores it in the
 * local database. filterTasks then re-queries that stored copy, so filtering works on whatever was
 * last saved, not on the adapter's data. Tapping a row opens PatrolSonListActivity with the task
 * passed as a serialized "patrolTask" extra. The activity listens on EventBus from onCreate to
 * onDestroy: a PatrolSaveEvent flagged as web marks the list for reload, which happens on the next
 * onResume.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.patrolList;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.wuguanban.MVP.activity.work.patrolSonList.PatrolSonListActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.adapter.ListPatrolAdapter;
import com.dd2007.app.wuguanban.adapter.ListScreenSelectAdapter;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.entity.bean.ScreenBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.PatrolSaveEvent;
import com.dd2007.app.wuguanban.tools.DbHelper;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatrolListActivity extends BaseActivity implements PatrolListContract.View {
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.right_drawer)
    LinearLayout rightDrawer;
    @BindView(R.id.drawer_recyclerview)
    RecyclerView screenRecyclerView;
    @BindView(R.id.xj_recycler_view)
    RecyclerView wbRecyclerView;
    @BindView(R.id.edt_search)
    EditText edtSearch;

    /**
     * Shared by setPatrolList and filterTasks; each replaces the whole data set rather than
     * merging into it.
     */
    private ListPatrolAdapter adapter;
    private PatrolTaskBean selectedTask;
    /**
     * Starts empty, which gives the pattern "%%"; that matches every non-null placeNo or
     * placeName, so no text means no text filter.
     */
    private String searchKey = "";
    /**
     * Set to the mark 0 choice in initViews before any filtering can run; filterTasks reads it
     * without a null check.
     */
    private ScreenBean screenBean;
    /**
     * Written by the event handler and read in onResume, both on the main thread.
     */
    private boolean needRefresh = false;


    /**
     * The presenter comes from newPresenter(), which hands ClassName to the model.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_patrol_task_list);
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering lets the bus drop its reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefreshData(PatrolSaveEvent patrolSaveEvent){
        // Events whose isWeb is false leave the flag as it is.
        if(patrolSaveEvent.isWeb()){
            needRefresh = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the server when a web save was reported while another screen was in front.
        if(needRefresh){
            ((PatrolListPresenter) presenter).loadPatrolList();
        }else {
            needRefresh = false;
        }
    }


    protected PatrolListPresenter newPresenter() {
        return new PatrolListPresenter(ClassName);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("待巡逻");
        setRightButtonText("筛选");
        wbRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListPatrolAdapter();
        // The adapter shows this view whenever its data is empty, for example after the presenter
        // sends an empty list.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_data, null);
        adapter.setEmptyView(view);
        wbRecyclerView.setAdapter(adapter);


        // Two columns for the three filter choices.
        screenRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        ListScreenSelectAdapter listScreenSelectAdapter = new ListScreenSelectAdapter(this);
        screenRecyclerView.setAdapter(listScreenSelectAdapter);
        List<ScreenBean> screen = new ArrayList<>();
        screen.add(new ScreenBean("全部", 0));
        screen.add(new ScreenBean("定时", 1));
        screen.add(new ScreenBean("不定时", 2));
        // Mark 0 is the choice that filterTasks treats as no type filter.
        screenBean = screen.get(0);
        listScreenSelectAdapter.setNewData(screen);
        ((PatrolListPresenter) presenter).loadPatrolList();
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Position indexes the adapter's current data, so after filtering it picks from
                // the filtered rows, not from the full stored list.
                selectedTask = (PatrolTaskBean) baseQuickAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("patrolTask", selectedTask);
                openActivity(PatrolSonListActivity.class, bundle);
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit runs a fresh database query using the current drawer choice.
                searchKey = editable.toString();
                filterTasks();
            }
        });
    }


    @Override
    public void onRightButtonClick(View v) {
        // The title bar's right button toggles the drawer.
        if (drawerLayout.isDrawerOpen(rightDrawer)){
            drawerLayout.closeDrawer(rightDrawer);
        }else {
            drawerLayout.openDrawer(rightDrawer);
        }
    }


    @Override
    public void setPatrolList(List<PatrolTaskBean> patrolTaskBeans) {
        // The list arrives unfiltered; the search text and type choice apply again only on the
        // next filterTasks call.
        adapter.setNewData(patrolTaskBeans);
    }

    @Override
    public void setScreenBean(ScreenBean screenBean) {
        // Only stores the choice; the list changes when the confirm button calls filterTasks.
        this.screenBean = screenBean;
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        drawerLayout.closeDrawer(rightDrawer);
        filterTasks();
    }


    // Filters the locally stored tasks by search text and the selected patrol type
    private void filterTasks() {
        // Matches rows whose placeNo or placeName contains searchKey; for searchKey "A1" both
        // patterns are "%A1%".
        QueryBuilder query = new QueryBuilder(PatrolTaskBean.class).where("placeNo LIKE ?", new Object[]{"%" + searchKey +
                "%"}).whereOr("placeName LIKE ?", "%" + searchKey + "%");
        ArrayList<PatrolTaskBean> patrolTaskBeans = DbHelper.getInstance().query(query);
        ArrayList<PatrolTaskBean> screenTaskBeans = new ArrayList<>();
        // A non-zero mark keeps only tasks whose patrolType equals it: with mark 2, a task of type
        // 1 is dropped and one of type 2 is kept.
        if (screenBean.getMark() != 0) {
            for (int i = 0; i < patrolTaskBeans.size(); i++) {
                PatrolTaskBean patrolTaskBean = patrolTaskBeans.get(i);
                if (screenBean.getMark() == patrolTaskBean.getPatrolType()) {
                    screenTaskBeans.add(patrolTaskBean);
                }
            }

            adapter.setNewData(screenTaskBeans);

        } else {
            adapter.setNewData(patrolTaskBeans);

        }
    }
}
