/*
 * Shows the maintenance tasks of one task type, chosen by the DEVICE_TASK_TYPE extra ("1" is
 * pending maintenance, anything else pending acceptance). Every onResume asks the presenter to
 * reload the list, which comes back through setDeviceWbTaskList. Typing in the search box replaces
 * the list with a local database query. Tapping a row opens the detail screen at once when its
 * taskState is 1 or its maintenanceType is not 0; otherwise a scan runs first, and the detail
 * screen opens only if the scan returns RESULT_OK.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.deviceWbList;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.wuguanban.MVP.activity.main_home.scan.ScanActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.deviceWbInfo.DeviceWbInfoActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.adapter.ListDeviceWbAdapter;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceWbBean;
import com.dd2007.app.wuguanban.tools.DbHelper;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class DeviceWbListActivity extends BaseActivity implements DeviceWbListContract.DeviceWbListView {

    /**
     * Intent extra key that holds the task type string read in initViews.
     */
    public static final String DEVICE_TASK_TYPE = "deviceTaskType";
    @BindView(R.id.xj_recycler_view)
    RecyclerView wbRecyclerView;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    private ListDeviceWbAdapter adapter;
    /**
     * Set from the intent in initViews and read by onResume and searchLocal; a missing extra
     * leaves it null, which this class treats like any value other than "1".
     */
    String taskType;
    /**
     * Remembers the tapped row across the scan round trip so onActivityResult can pass it on to
     * the detail screen.
     */
    DeviceWbBean selectedBean;

    @Override
    protected BasePresenter createPresenter() {
        // onResume casts the presenter to DeviceWbListPresenter, so an override of newPresenter
        // must return that type.
        return newPresenter();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_device_xj_list);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs each time the screen comes back, including after the detail screen closes, so saved or
     * deleted records show up in a fresh load.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((DeviceWbListPresenter)presenter).loadDeviceWbList(taskType);
    }

    protected DeviceWbListPresenter newPresenter() {
        // The activity's ClassName becomes the tag the model passes to BaseModel for its requests.
        return new DeviceWbListPresenter(ClassName);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        taskType = getIntent().getStringExtra(DEVICE_TASK_TYPE);
        // Only the exact string "1" gives the maintenance title; null or any other value gives the
        // acceptance title.
        if (TextUtils.equals("1", taskType)){
            setTopTitle("待维保");
        }else {
            setTopTitle("待验收");
        }

            wbRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new ListDeviceWbAdapter();
            // Shown by the adapter whenever its data list is empty, for example after the
            // presenter hands it a new empty list.
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_data, null);
            adapter.setEmptyView(emptyView);
            wbRecyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, which may be search results rather than
                // the last server load.
                selectedBean = (DeviceWbBean) adapter.getData().get(position);
                // Example: a row with taskState 0 and maintenanceType 0 goes to the scanner first;
                // taskState 0 with maintenanceType 4 opens the detail screen directly.
                if (selectedBean.getTaskState() == 1){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("deviceBean", selectedBean);
                    openActivity(DeviceWbInfoActivity.class, bundle);
                }else {
                    if (selectedBean.getMaintenanceType() == 0){
                        //开始扫码
                        Intent intent = new Intent(DeviceWbListActivity.this, ScanActivity.class);
                        intent.putExtra("deviceNo", selectedBean.getCodeId());
                        // The detail screen is opened later from onActivityResult, using
                        // selectedBean.
                        startActivityForResult(intent, 10001);
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("deviceBean", selectedBean);
                        openActivity(DeviceWbInfoActivity.class, bundle);
                    }

                }


            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs a database query on every edit; clearing the box gives the pattern "%%",
                // which matches every row of this list's maintenance type.
                searchLocal(s.toString());
            }
        });

    }

    @Override
    public void setDeviceWbTaskList(List<DeviceWbBean> deviceWbBeans) {
        // Replaces the whole adapter list with the given rows rather than appending to it.
        adapter.setNewData(deviceWbBeans);
    }
    /**
     * The key goes into the LIKE pattern as typed, so % and _ act as wildcards. For example, "A1"
     * matches rows with A1 anywhere in the name, location or criterion code, among the rows of this
     * list's task type (taskType "1" holds maintenanceType 0, the other 4).
     */
    private void searchLocal(String key) {
        QueryBuilder<DeviceWbBean> queryBuilder = new QueryBuilder<>(
                DeviceWbBean.class)
                .where("maintenanceType = ? AND (deviceName LIKE ? OR spaceLocation LIKE ? OR criterionCode LIKE ?)",
                        TextUtils.equals("1", taskType) ? 0 : 4, "%"+key+"%", "%"+key+"%", "%" + key + "%");
        // These results stay on screen until the next onResume load replaces them.
        ArrayList<DeviceWbBean> deviceWbBeans = DbHelper.getInstance().query(queryBuilder);
        adapter.setNewData(deviceWbBeans);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // selectedBean is still the row tapped before the scan started, so the detail screen opens
        // for that row.
        if (resultCode == RESULT_OK) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", selectedBean);
            openActivity(DeviceWbInfoActivity.class, bundle);
        }
    }
}
