/*
 * Shows a tree of repair projects, one level per screen, and lets the user pick one. With no list
 * in the Intent, initViews loads every stored WorkOrderPropectListBean, keeps the items whose pid
 * is "1" as the top level, and nests each one's descendants in pList. Tapping a row that has
 * children opens another instance of this screen for them, while leaf rows and the select icon
 * mark a selection. Confirm posts the selected bean on EventBus, and each registered instance of
 * this screen finishes when it arrives.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.repairProjectId;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.adapter.ListRepairProjectIdAdapter;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderPropectListBean;
import com.dd2007.app.wuguanban.tools.DbHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepairProjectIdActivity extends BaseActivity implements RepairProjectIdContract.RepairProjectIdView {

    @BindView(R.id.rv_project)
    RecyclerView rvProject;
    private ListRepairProjectIdAdapter adapter;

    /**
     * The level shown on this screen: either the Intent's list or the top level built in
     * initViews. Confirm scans it.
     */
    List<WorkOrderPropectListBean> topProjects;
    /**
     * Filled only when building from the database. Items are removed as they are placed into the
     * tree.
     */
    List<WorkOrderPropectListBean> allProjects;

    /**
     * Adapter position of the marked row, or -1 when none; used to unmark the old row before
     * marking a new one.
     */
    private int selectedPosition = -1;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_repair_project_id);

        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps a destroyed instance from receiving later posts.
        EventBus.getDefault().unregister(this);
    }

    //收到选中的项目后关闭界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void repairProjectIdFinish(WorkOrderPropectListBean bean) {
        // The bean itself is ignored; only its arrival matters.
        finish();
    }

    protected RepairProjectIdPresenter newPresenter() {
        return new RepairProjectIdPresenter(ClassName);
    }

    @Override
    protected void initViews() {
        setStatusbar(RepairProjectIdActivity.this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("选择报修项目");

        // A null value here means the whole tree must be built from the database.
        topProjects = (List<WorkOrderPropectListBean>) getIntent().getSerializableExtra("repairProjectId");

        if (topProjects == null) {
            allProjects = DbHelper.getInstance().query(WorkOrderPropectListBean.class);

            List<WorkOrderPropectListBean> finalList = new ArrayList<>();
            for (int i = 0; i < allProjects.size(); i++) {
                WorkOrderPropectListBean orderPropectListBean = allProjects.get(i);
                String parentId = orderPropectListBean.getPid();
                // Removing at i shifts the next item into slot i, so i-- makes the loop read that
                // slot again. For example, with pids ["1","1","5"] both roots are taken and only
                // the "5" item remains.
                if (parentId.equals("1")) {
                    finalList.add(orderPropectListBean);
                    allProjects.remove(i);
                    i--;
                }
            }
            // All roots are pulled out first, so takeChildren's scans only see non-root items.
            for (int i = 0; i < finalList.size(); i++) {
                WorkOrderPropectListBean orderPropectListBean = finalList.get(i);
                String id = orderPropectListBean.getId();
                List<WorkOrderPropectListBean> datas = takeChildren(id);
                // Leaves keep a null pList, which the click handler uses to tell leaves from
                // branches.
                if (datas.size() > 0) {
                    orderPropectListBean.setpList(datas);
                }
            }

            topProjects = finalList;
        }

        rvProject.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListRepairProjectIdAdapter();
        rvProject.setAdapter(adapter);
        adapter.setNewData(topProjects);

    }

    // 递归取出指定父项目下的子项目，并从allProjects中移除
    private List<WorkOrderPropectListBean> takeChildren(String id) {
        List<WorkOrderPropectListBean> datas = new ArrayList<>();
        for (int i = 0; i < allProjects.size(); i++) {
            WorkOrderPropectListBean child = allProjects.get(i);
            String pid = child.getPid();
            if (id.equals(pid)) {
                datas.add(child);
                allProjects.remove(i);
                // The recursion runs before the scan goes on, so the child's whole subtree leaves
                // allProjects. For example, with root A, child B and grandchild C, B is taken, the
                // recursion takes C, and the restarted scan finds no more children of A.
                List<WorkOrderPropectListBean> orderPropectListBeans = takeChildren(child.getId());
                if (orderPropectListBeans.size() > 0) {
                    child.setpList(orderPropectListBeans);
                }
                // The recursion may have removed items before i, so the scan starts over; the
                // items taken so far are gone from allProjects.
                i = -1;
            }
        }
        // Returns an empty list, not null, when nothing matches; callers test its size.
        return datas;
    }

    @Override
    protected void initData() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions refer only to this screen's level.
                WorkOrderPropectListBean propectListBean = (WorkOrderPropectListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_item_select:
                        // Unmarks the earlier choice before marking this one.
                        if (selectedPosition != -1) {
                            ((WorkOrderPropectListBean) adapter.getData().get(selectedPosition)).setSelect(false);
                            adapter.notifyItemChanged(selectedPosition);
                        }
                        propectListBean.setSelect(true);
                        adapter.notifyItemChanged(position);
                        selectedPosition = position;
                        break;
                    case R.id.ll_item_home:
                        // A non-null pList means the row has children, so a tap opens the next
                        // level instead of selecting the row.
                        List<WorkOrderPropectListBean> datas = propectListBean.getpList();
                        if (datas != null) {
                            Intent intent = new Intent(RepairProjectIdActivity.this, RepairProjectIdActivity.class);
                            // The child list is passed as Serializable; the new screen reads it
                            // back in initViews as its topProjects.
                            intent.putExtra("repairProjectId", (Serializable) datas);
                            startActivity(intent);
                        } else {
                            if (selectedPosition != -1) {
                                ((WorkOrderPropectListBean) adapter.getData().get(selectedPosition)).setSelect(false);
                                adapter.notifyItemChanged(selectedPosition);
                            }
                            propectListBean.setSelect(true);
                            adapter.notifyItemChanged(position);
                            selectedPosition = position;
                        }
                        break;
                }
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        WorkOrderPropectListBean selectProject = null;
        // Only this screen's level is scanned, and if several beans are flagged, the last one
        // wins.
        for (int i = 0; i < topProjects.size(); i++) {
            if (topProjects.get(i).isSelect()) {
                selectProject = topProjects.get(i);
            }
        }
        // With nothing selected, confirm does nothing.
        if (selectProject != null) {
            EventBus.getDefault().post(selectProject);
        }
    }
}
