/*
 * Drives the patrol point screen through three steps that share selectedPoint: a tap on a pending
 * point stores it and starts the scanner, a RESULT_OK from the scan opens the record panel for it,
 * and Save or Cancel either hands it to the presenter or drops it, then hides the panel. The point
 * list comes from the presenter and is reloaded whenever a PatrolSaveEvent arrives.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.patrolSonList;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.wuguanban.MVP.activity.main_home.scan.ScanActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.patrolAction.patrolInfo.PatrolInfoActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.patrolAction.patrolOvertime.PatrolOvertimeActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.adapter.ChooseImgAdapter;
import com.dd2007.app.wuguanban.adapter.ListPatrolSonAdapter;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolSonTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.PatrolSaveEvent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The points of one patrol task (the "patrolTask" extra). A patrolled point opens its details, an
 * expired one the overtime screen; a pending one is checked with the scanner against its placeNo,
 * then its result is entered in the panel below the list and stored for upload.
 */
public class PatrolSonListActivity extends BaseActivity implements PatrolSonListContract.View,
        ChooseImgAdapter.OnAddPicClickListener {

    /**
     * Request code that tells the scan result apart from the picture selector's CHOOSE_REQUEST in
     * onActivityResult().
     */
    private static final int REQUEST_SCAN = 10001;
    /**
     * Cap on pictures per point; the selector opens with only the remaining slots, e.g. 3 - 1
     * already chosen = 2.
     */
    private static final int MAX_IMG_COUNT = 3;

    /**
     * The bound fields are package-private so the view binding class can assign them.
     */
    @BindView(R.id.rv_son_task)
    RecyclerView rvSonTask;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    @BindView(R.id.tv_record_place)
    TextView tvRecordPlace;
    @BindView(R.id.rg_result)
    RadioGroup rgResult;
    @BindView(R.id.ll_abnormal)
    LinearLayout llAbnormal;
    @BindView(R.id.edt_abnormalRemark)
    EditText edtAbnormalRemark;
    @BindView(R.id.rv_choose_img)
    RecyclerView mRvChooseImg;

    private ListPatrolSonAdapter adapter;
    private ChooseImgAdapter imgAdapter;
    /**
     * Pictures chosen for the point in the panel; cleared each time the panel opens and turned
     * into paths only for an abnormal result.
     */
    private final List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * The task from the "patrolTask" extra; every load and save passes it to the presenter, which
     * looks up the stored copy by its id.
     */
    private PatrolTaskBean patrolTask;
    /**
     * The pending point being scanned and recorded.
     */
    private PatrolSonTaskBean selectedPoint;

    /**
     * Delegates to newPresenter(), whose narrower return type is the type the rest of the class
     * casts presenter to.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected PatrolSonListPresenter newPresenter() {
        return new PatrolSonListPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_patrol_son_list);
        // EventBus rejects a second register() of the same subscriber, and the check avoids that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("巡逻点");

        patrolTask = (PatrolTaskBean) getIntent().getSerializableExtra("patrolTask");

        rvSonTask.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListPatrolSonAdapter();
        // Shown when the presenter hands over an empty list, e.g. for a task whose son list is
        // null.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_data, null);
        adapter.setEmptyView(emptyView);
        rvSonTask.setAdapter(adapter);

        // Four thumbnails per row, so the three-picture maximum fits in one row.
        mRvChooseImg.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        imgAdapter = new ChooseImgAdapter(this, this);
        imgAdapter.setList(selectedMedia);
        imgAdapter.setSelectMax(MAX_IMG_COUNT);
        mRvChooseImg.setAdapter(imgAdapter);

        ((PatrolSonListPresenter) presenter).loadSonTasks(patrolTask);
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                PatrolSonTaskBean point = (PatrolSonTaskBean) baseQuickAdapter.getData().get(position);
                // Order matters because taskState 1 wins. A point saved here (taskState 1, result
                // 1 or 2) opens the details, and so does a stored point with result 3 but
                // taskState 1. Otherwise result 3 opens the overtime screen, and only result 0
                // without taskState 1 starts a scan.
                if (point.getTaskState() == 1 || (point.getPatrolResult() != 0 && point.getPatrolResult() != 3)) {
                    // 已巡逻 (or recorded here and waiting for upload)
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("patrolSonTask", point);
                    openActivity(PatrolInfoActivity.class, bundle);
                } else if (point.getPatrolResult() == 3) {
                    // 已过期
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("patrolSonTask", point);
                    openActivity(PatrolOvertimeActivity.class, bundle);
                } else {
                    // 待巡逻: scan the place's code first
                    selectedPoint = point;
                    Intent intent = new Intent(PatrolSonListActivity.this, ScanActivity.class);
                    // The place number goes to the scanner as "deviceNo", the code it compares the
                    // scanned one against.
                    intent.putExtra("deviceNo", point.getPlaceNo());
                    startActivityForResult(intent, REQUEST_SCAN);
                }
            }
        });

        rgResult.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The remark and pictures are for an abnormal result only.
                llAbnormal.setVisibility(checkedId == R.id.rb_abnormal ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Runs on the main thread because it ends in an adapter update; the list is reread from
     * storage through the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefreshData(PatrolSaveEvent patrolSaveEvent) {
        ((PatrolSonListPresenter) presenter).loadSonTasks(patrolTask);
    }

    @Override
    public void setSonTaskList(List<PatrolSonTaskBean> sonTaskBeans) {
        adapter.setNewData(sonTaskBeans);
    }

    /**
     * Resets the panel for selectedPoint, which must be non-null; if abnormal was checked,
     * switching to rb_normal fires the check listener, which hides the abnormal section.
     */
    private void showRecordPanel() {
        tvRecordPlace.setText(selectedPoint.getPlaceName() + "  " + selectedPoint.getPlaceNo());
        rgResult.check(R.id.rb_normal);
        edtAbnormalRemark.setText("");
        // Clears the previous point's pictures before the panel shows.
        selectedMedia.clear();
        imgAdapter.notifyDataSetChanged();
        llRecord.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing selectedPoint means a later scan result with no new tap opens nothing.
     */
    private void hideRecordPanel() {
        llRecord.setVisibility(View.GONE);
        selectedPoint = null;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                hideRecordPanel();
                break;
            case R.id.btn_save:
                // With no point selected there is nothing to save, so the panel just closes.
                if (selectedPoint == null) {
                    hideRecordPanel();
                    return;
                }
                // Defaults for a normal result are patrolResult 1, an empty remark and no paths,
                // so pictures picked while abnormal was checked are dropped.
                int patrolResult = 1;
                String abnormalRemark = "";
                List<String> paths = new ArrayList<>();
                if (rgResult.getCheckedRadioButtonId() == R.id.rb_abnormal) {
                    patrolResult = 2;
                    abnormalRemark = edtAbnormalRemark.getText().toString().trim();
                    if (TextUtils.isEmpty(abnormalRemark)) {
                        showMsg("请输入异常说明");
                        // Returns with the panel still open so the remark can be typed.
                        return;
                    }
                    for (LocalMedia media : selectedMedia) {
                        paths.add(media.getPath());
                    }
                }
                ((PatrolSonListPresenter) presenter).savePatrol(patrolTask, selectedPoint, patrolResult, abnormalRemark, paths);
                // Hidden only after savePatrol() has used selectedPoint, since hiding sets it to
                // null.
                hideRecordPanel();
                break;
        }
    }

    @Override
    public void onAddPicClick() {
        // The chosen pictures come back in onActivityResult() under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(MAX_IMG_COUNT - selectedMedia.size())
                .imageSpanCount(4)
                .compress(true)
                .previewImage(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan returns here; selectedPoint stays set but the panel stays closed.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SCAN:
                // ScanActivity answers RESULT_OK only when the scanned code is the place's code.
                if (selectedPoint != null) {
                    // selectedPoint is null if the activity was recreated while the scanner was
                    // open, since its fields then start afresh.
                    showRecordPanel();
                }
                break;
            case PictureConfig.CHOOSE_REQUEST:
                // Appends to the pictures already chosen; the maxSelectNum given when the selector
                // opened keeps the total within MAX_IMG_COUNT.
                selectedMedia.addAll(PictureSelector.obtainMultipleResult(data));
                imgAdapter.notifyDataSetChanged();
                break;
        }
    }
}
