/*
 * Lists pending device inspection tasks and sends each tap either straight to the task detail
 * screen or first to a scanner. The presenter loads tasks on every onResume and whenever a
 * DeviceXjSaveEvent arrives, and hands the list back through setDeviceXjTaskList. Typing in the
 * search box bypasses the presenter and filters the local store directly. The tapped bean is kept
 * in selectedDevice so that onActivityResult can open its detail screen once the scan returns
 * successfully.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.deviceXjList;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.wuguanban.MVP.activity.main_home.scan.ScanActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.deviceXjInfo.DeviceXjInfoActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.adapter.ListDeviceXjAdapter;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjBean;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.DeviceXjSaveEvent;
import com.dd2007.app.wuguanban.tools.DbHelper;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceXjListActivity extends BaseActivity implements DeviceXjListContract.ViewContract {
    @BindView(R.id.xj_recycler_view)
    RecyclerView xjRecyclerView;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    private ListDeviceXjAdapter adapter;
    /**
     * Written by the item click handler and read later by onActivityResult, so it must still hold
     * the tapped device when the scanner returns.
     */
    DeviceXjBean selectedDevice;


    /**
     * The casts to DeviceXjListPresenter in setRefreshData and onResume hold only because this
     * returns that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_device_xj_list);
        // EventBus throws if an already registered subscriber registers again, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the bus keeps a reference to the
        // destroyed activity and would still trigger reloads for it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; a saved inspection triggers the same full reload that onResume
     * does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefreshData(DeviceXjSaveEvent event) {
        ((DeviceXjListPresenter) presenter).loadDeviceXjTasks();
    }

    /**
     * Hands the inherited ClassName through the presenter to the model's constructor.
     */
    protected DeviceXjListPresenter newPresenter() {
        return new DeviceXjListPresenter(ClassName);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("待巡检");
        xjRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here and used by initData, setDeviceXjTaskList and searchLocal,
        // so none of them may run before this.
        adapter = new ListDeviceXjAdapter();
        // The inflated layout is shown in place of rows whenever the adapter's data is empty, for
        // example after a failed login state or an empty search.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_data, null));
        xjRecyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's current data, which may be a search result rather
                // than the full list.
                selectedDevice = (DeviceXjBean) adapter.getData().get(position);
                // A task state of 1 opens the detail screen directly; any other value requires
                // scanning the device first.
                if (selectedDevice.getTaskState() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("deviceBean", selectedDevice);
                    openActivity(DeviceXjInfoActivity.class, bundle);
                } else {
                    Intent intent = new Intent(DeviceXjListActivity.this, ScanActivity.class);
                    // The device's codeId is passed as "deviceNo", and the result arrives in
                    // onActivityResult.
                    intent.putExtra("deviceNo", selectedDevice.getCodeId());
                    startActivityForResult(intent, 10001);
                }
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() { //搜索
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs a database query on every edit; typing "pump" searches for "%pump%".
                searchLocal(s.toString());
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloads each time the screen returns to the foreground, including after the detail or
        // scanner screen closes.
        super.onResume();
        ((DeviceXjListPresenter) presenter).loadDeviceXjTasks();
    }

    @Override
    public void setDeviceXjTaskList(List<DeviceXjBean> deviceXjBeans) {
        adapter.setNewData(deviceXjBeans);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; the device opened is the one the tap stored before
        // starting the scan.
        if (resultCode == RESULT_OK) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", selectedDevice);
            openActivity(DeviceXjInfoActivity.class, bundle);
        }
    }

    /**
     * 从数据库中过滤搜索出需要的设备数据
     */
    private void searchLocal(String s) {
        // The three conditions are OR-ed, so a row matches if its name, location or criterion code
        // contains the text. Searching only reads what the last load saved locally.
        QueryBuilder querys = new QueryBuilder<>(DeviceXjBean.class)
                .where("deviceName LIKE ?", "%" + s + "%")
                .whereOr("spaceLocation LIKE ?", "%" + s + "%")
                .whereOr("criterionCode LIKE ?", "%" + s + "%");
        ArrayList<DeviceXjBean> devices = DbHelper.getInstance().query(querys);
        // 设置列表
        adapter.setNewData(devices);
    }

}
