/*
 * Drives the screen that completes a work order. It reads a WorkOrderTaskBean from the launching
 * intent and shows its toBanjie field rows in a list. Each row is filled through a date picker, an
 * option picker, a camera screen or a child screen, along with attached images and a signature.
 * Tapping a row stores its index in clickedPosition, and every picker, EventBus callback and
 * onActivityResult branch writes into that row. arriveTime and leaveTime feed the computed
 * repairHours row, and chosen materials feed repairMoney. onPause saves the task as a draft until
 * sendEvent marks it submitted, and initData relies on the adapter that initViews builds.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutIn;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.wuguanban.MVP.activity.ImageShow.ImageShowActivity;
import com.dd2007.app.wuguanban.MVP.activity.ShuiYinPackage.photograph.PhotographNativeActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.materialName.MaterialNameActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.processingResults.ProcessingResultsActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.repairProjectId.RepairProjectIdActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.signature.SignatureActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.adapter.ChooseImgAdapter;
import com.dd2007.app.wuguanban.adapter.ListWorkDynamicOrderAdapter;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderPropectListBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderPtcanshuBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTslbListBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkWupinSaveBean;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.WorkOrderSaveEvent;
import com.dd2007.app.wuguanban.tools.DbHelper;
import com.dd2007.app.wuguanban.tools.NumberUtils;
import com.dd2007.app.wuguanban.view.dialog.QrCodeDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkorderPutInActivity extends BaseActivity implements WorkorderPutInContract.WorkorderPutInView,
        ChooseImgAdapter.OnItemClickListener, ChooseImgAdapter.OnAddPicClickListener {

    /**
     * Request codes for the child screens; those used as case labels in onActivityResult must
     * differ from each other and from PictureConfig.CHOOSE_REQUEST, which shares the same switch.
     */
    public static final int processingResults = 11001;
    public static final int repairProjectId = 11002;
    public static final int materialName = 11003;
    public static final int SHUIYIN_RESPON = 11004;
    public static final int DAOCHANG_SHUIYIN_RESPON = 11005;
    public static final int SIGNATURE = 11006;
    /**
     * Its text switches to the signed label once a SIGNATURE result arrives.
     */
    @BindView(R.id.tv_issignature)
    TextView tvIssignature;
    @BindView(R.id.rv_dynamic_order)
    RecyclerView rvDynamicOrder;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.rv_choose_img)
    RecyclerView mRvChooseImg;
    /**
     * Built over toBanjieList; every edit to a row below is followed by notifyItemChanged for that
     * index so the list redraws.
     */
    ListWorkDynamicOrderAdapter dynamicOrderAdapter;
    private ChooseImgAdapter imgAdapter;
    /**
     * Form rows of the task: fmfliedname is the key the code dispatches on, fmfliedtype the kind,
     * fmfliedmoren the value and fmfliedrequired "1" marks a required row.
     */
    List<WorkOrderTaskBean.ToBanjieBean> toBanjieList;
    /**
     * Index of the last tapped row; pickers and result callbacks write to this index, so it must
     * stay unchanged between opening a picker or child screen and receiving its value.
     */
    private int clickedPosition;
    private WorkOrderTaskBean orderTask;
    /**
     * Both hold "yyyy-MM-dd HH:mm:ss" strings; once both are set, onDateChosen derives repairHours
     * from them.
     */
    private String arriveTime;
    private String leaveTime;
    private ArrayList<WorkOrderTslbListBean> complaintTypes;
    private Thread qrThread;
    /**
     * Index of the repairMoney row, or -1 when the task has none; every visibility toggle checks
     * for -1 first.
     */
    private int repairMoneyIndex = -1;
    ArrayList<WorkWupinSaveBean> selectedMaterials = new ArrayList<>();
    /**
     * Backing list of the image grid; each change is also copied as paths into orderTask's select
     * list so a saved draft keeps the images.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private int maxImgCount = 9;
    /**
     * fmfliedname of the last tapped date row; decides both the leave-after-arrive check and which
     * time field onDateChosen updates.
     */
    String dateFieldName = "";
    // 签名图的路径
    String signaturePath;

    // 二维码
    private static Bitmap qrBitmap;
    /**
     * Set only by sendEvent; once true, onPause stops saving the task as a draft.
     */
    private boolean submitted = false;
    /**
     * Created on the main thread, so handleMessage runs there and may show the dialog; the message
     * content is ignored and only qrBitmap is read.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            new QrCodeDialog.Builder(WorkorderPutInActivity.this)
                    .setBitmap(qrBitmap)
                    .create()
                    .show();
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_workorder_putin);
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each time the screen is left before submission, the current task is stored through
        // DbHelper and a WorkOrderSaveEvent with web set to false is posted.
        if (!submitted) {
            DbHelper.saveWorkOrder(orderTask);
            WorkOrderSaveEvent saveEvent = new WorkOrderSaveEvent();
            saveEvent.setWeb(false);
            EventBus.getDefault().post(saveEvent);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a pending QR encode; clearing handler makes a finishing QrCodeRunnable skip the
        // dialog.
        if (qrThread != null) {
            qrThread.interrupt();
        }
        qrThread = null;
        handler = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so it can touch the adapter directly; the posted bean's id becomes
     * the value of the row at clickedPosition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRepairProjectId(WorkOrderPropectListBean bean) {
        toBanjieList.get(clickedPosition).setFmfliedmoren(bean.getId());
        dynamicOrderAdapter.notifyItemChanged(clickedPosition);
    }

    protected WorkorderPutInPresenter newPresenter() {
        return new WorkorderPutInPresenter(ClassName);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("办结");
        // The launching intent must carry the task under this key; everything below reads from it.
        orderTask = (WorkOrderTaskBean) getIntent().getSerializableExtra("WorkOrderTaskBean");
        toBanjieList = orderTask.getToBanjie();

        // add selected media
        ArrayList<DeviceXjPictureBean> selectList = orderTask.getSelectList();
        // Rebuilds the grid from paths saved in the task, so a reopened draft shows its earlier
        // images.
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(selectList.get(i).getPath());
            selectedMedia.add(localMedia);
        }
        mRvChooseImg = (RecyclerView) findViewById(R.id.rv_choose_img);
        // Four images per row, scrolling vertically.
        mRvChooseImg.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        imgAdapter = new ChooseImgAdapter(this, this);
        imgAdapter.setList(selectedMedia);
        // The adapter is capped at 9 images, while each gallery pick allows at most 3 (fewer when
        // that would pass 9).
        imgAdapter.setSelectMax(maxImgCount);
        imgAdapter.setOnItemClickListener(this);
        mRvChooseImg.setAdapter(imgAdapter);


        String repairTypeFmfliedmoren = "";
        // One pass collects the arriveTime default, the repairMoney row index and the repairType
        // default; if a name repeats, the last matching row wins.
        for (int i = 0; i < toBanjieList.size(); i++) {
            WorkOrderTaskBean.ToBanjieBean bean = toBanjieList.get(i);
            if (bean.getFmfliedname().equals("arriveTime")) {
                arriveTime = bean.getFmfliedmoren();
            } else if (bean.getFmfliedname().equals("repairMoney")) {
                repairMoneyIndex = i;
            } else if (bean.getFmfliedname().equals("repairType")) { // 修理类型
                repairTypeFmfliedmoren = bean.getFmfliedmoren();
            }
        }
        // 离线时隐藏修理费用
        if (repairMoneyIndex != -1) {
            // Net effect: repairMoney shows only when online and repairType is not "1", so online
            // with "2" shows it, while online with "1" or any offline case hides it.
            if (NetworkUtils.isConnected()) {
                if (TextUtils.equals("1", repairTypeFmfliedmoren)) { // 在线且修理类型为1时隐藏修理费用
                    toBanjieList.get(repairMoneyIndex).setVisible(false);
                } else {
                    toBanjieList.get(repairMoneyIndex).setVisible(true);
                }
            } else {
                toBanjieList.get(repairMoneyIndex).setVisible(false);
            }
        }

        rvDynamicOrder.setLayoutManager(new LinearLayoutManager(this));
        dynamicOrderAdapter = new ListWorkDynamicOrderAdapter(toBanjieList);
        rvDynamicOrder.setAdapter(dynamicOrderAdapter);
        // init selectedMaterials from orderTask
        selectedMaterials = orderTask.getSelectWupinBeans();
        loadComplaintTypes();
    }

    // 从本地数据库读取投诉类型
    private void loadComplaintTypes() {
        complaintTypes = DbHelper.getInstance().query(WorkOrderTslbListBean.class);
    }

    @Override
    protected void initData() {
        dynamicOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded first so whichever picker or result follows writes to this row.
                clickedPosition = position;
                WorkOrderTaskBean.ToBanjieBean bean = (WorkOrderTaskBean.ToBanjieBean) adapter.getData().get(position);
                // Only date rows enter here: arriveTime is not editable and returns, leaveTime
                // needs arriveTime set, and other date rows open the picker; except for
                // arriveTime, a date row still continues into the name dispatch below.
                if (!TextUtils.isEmpty(bean.getFmfliedtype()) && bean.getFmfliedtype().equals("date")) {
                    dateFieldName = bean.getFmfliedname();
                    if (TextUtils.equals("arriveTime", bean.getFmfliedname())) {
                        return;
                    } else if (TextUtils.equals("leaveTime", bean.getFmfliedname())) {
                        if (!TextUtils.isEmpty(arriveTime)) {
                            // When daochangpaizhao is "yes", the leave time comes from taking a
                            // photo rather than from the picker; see the DAOCHANG_SHUIYIN_RESPON
                            // branch.
                            if (orderTask.getDaochangpaizhao().equals("yes")) {
                                startPhotograph();
                            } else {
                                showDatePicker();
                            }
                        } else {
                            showMsg("请选择到场时间");
                        }
                    } else {
                        showDatePicker();
                    }
                }
                Intent intent = new Intent();
                if (TextUtils.equals("processingResults", bean.getFmfliedname())) {
                    intent.setClass(WorkorderPutInActivity.this, ProcessingResultsActivity.class);
                    // The child screen gets the row and the order type and returns the chosen text
                    // under the same key.
                    intent.putExtra("processingResults", bean);
                    intent.putExtra("orderType", orderTask.getOrderTypeId());
                    startActivityForResult(intent, processingResults);
                } else if (TextUtils.equals("repairProjectId", bean.getFmfliedname())) {
                    intent.setClass(WorkorderPutInActivity.this, RepairProjectIdActivity.class);
                    // Started without a result; the row is filled later by setRepairProjectId from
                    // an EventBus event.
                    startActivity(intent);
                } else if (TextUtils.equals("materialName", bean.getFmfliedname())) {
                    intent.setClass(WorkorderPutInActivity.this, MaterialNameActivity.class);
                    // Earlier materials are sent so the child screen starts from the current
                    // selection.
                    if (!selectedMaterials.isEmpty()) {
                        intent.putExtra("materialName", selectedMaterials);
                    }
                    startActivityForResult(intent, materialName);
                } else if (TextUtils.equals("complaintsType", bean.getFmfliedname())) {
                    showComplaintPicker();
                } else if (TextUtils.equals("switch", bean.getFmfliedtype())) {
                } else {
                    // Rows without options have nothing to pick and are ignored.
                    if (bean.getFmfliedoptions() == null) {
                        return;
                    }
                    showOptionPicker(bean.getFmfliedoptions());
                }
            }
        });

        dynamicOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clickedPosition = position;
                WorkOrderTaskBean.ToBanjieBean bean = (WorkOrderTaskBean.ToBanjieBean) adapter.getData().get(position);
                switch (view.getId()) {
                    // Stores "1" when checked and "0" otherwise; repairMoney is shown only while
                    // the switch is off, so checking it gives "1" and hides the money row.
                    case R.id.switch_result:
                        Switch repairResult = (Switch) view;
                        if (repairResult.isChecked()) {
                            bean.setFmfliedmoren("1");
                        } else {
                            bean.setFmfliedmoren("0");
                        }
                        if (repairMoneyIndex != -1) {
                            dynamicOrderAdapter.getData().get(repairMoneyIndex).setVisible(!repairResult.isChecked());
                            dynamicOrderAdapter.notifyItemChanged(repairMoneyIndex);
                        }

                        break;

                    case R.id.tv_pay:
                        // Payment needs an amount in the row, so an empty value ends here.
                        if (TextUtils.isEmpty(bean.getFmfliedmoren())) {
                            return;
                        }
                        // Reads the first stored WorkOrderPtcanshuBean, so at least one must exist
                        // locally; mobile payment proceeds only when its yidongzhifu is "yes", and
                        // the presenter's QR content comes back through showPayEWM.
                        String yidongzhifu = DbHelper.getInstance().query(WorkOrderPtcanshuBean.class).get(0).getYidongzhifu();
                        if (TextUtils.equals("yes", yidongzhifu)) {
                            String orderId = orderTask.getId();
                            ((WorkorderPutInPresenter) presenter).requestPayQrCode(orderId, bean);
                        } else {
                            showMsg("未开启移动支付功能");
                        }

                }
            }

        });
    }

    @OnClick({R.id.btn_submit, R.id.ll_signature})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                boolean ifSatisfied = true;
                // Every row with fmfliedrequired "1" must have a non-empty value; visibility is
                // not consulted, so a hidden required row still blocks submission.
                for (int i = 0; i < toBanjieList.size(); i++) {
                    WorkOrderTaskBean.ToBanjieBean bean = toBanjieList.get(i);
                    if (TextUtils.equals(bean.getFmfliedrequired(), "1")) {
                        if (TextUtils.isEmpty(bean.getFmfliedmoren())) {
                            ifSatisfied = false;
                        }
                    }
                }
                if (!ifSatisfied) {
                    showMsg("请填写完整表单");
                    return;
                }

                // The picture list is rebuilt from the grid right before submitting so it matches
                // what the user sees.
                ArrayList<DeviceXjPictureBean> dataResult = new ArrayList<>();
                for (int j = 0; j < selectedMedia.size(); j++) {
                    dataResult.add(new DeviceXjPictureBean(selectedMedia.get(j).getPath()));
                }
                orderTask.setSelectList(dataResult);

                // Stamps the submit time and current user just before handing the task to the
                // presenter.
                orderTask.setSubtime(TimeUtils.getNowString());
                orderTask.setUserId(BaseApplication.getUserId());
                ((WorkorderPutInPresenter) presenter).submitWorkOrder(orderTask);

                break;

            case R.id.ll_signature:
                Intent intent = new Intent(this, SignatureActivity.class);
                // A previous signature path is passed on so the signature screen can show it.
                if (!TextUtils.isEmpty(signaturePath)) {
                    intent.putExtra("signaturePath", signaturePath);
                }
                startActivityForResult(intent, SIGNATURE);
                break;
        }
    }

    private void startPhotograph() {
        Intent intent = new Intent(this, PhotographNativeActivity.class);
        // Sends the task's location to the camera screen; its result sets the leave time to now.
        intent.putExtra("addrStr", orderTask.getLocation());
        startActivityForResult(intent, DAOCHANG_SHUIYIN_RESPON);
    }

    /**
     * Picks every unit from year to second; leaveTime must be strictly later than arriveTime, so
     * 09:00:00 against an arrival of 09:00:00 is rejected, while 09:00:01 is accepted.
     */
    private void showDatePicker() {
        new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (TextUtils.equals("leaveTime", dateFieldName)) {
                    // Both sides are parsed with TimeUtils' default pattern, which matches
                    // formatDate's, so arriveTime must be stored in the same format.
                    if (TimeUtils.string2Millis(formatDate(date)) > TimeUtils.string2Millis(arriveTime)) {
                        toBanjieList.get(clickedPosition).setFmfliedmoren(formatDate(date));
                        dynamicOrderAdapter.notifyItemChanged(clickedPosition);
                        onDateChosen(formatDate(date));
                    } else {
                        showMsg("离场时间需大于到场时间");
                    }
                } else {
                    toBanjieList.get(clickedPosition).setFmfliedmoren(formatDate(date));
                    dynamicOrderAdapter.notifyItemChanged(clickedPosition);
                    onDateChosen(formatDate(date));


                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)
                .build()
                .show();
    }

    /**
     * Uses the device's default zone and a 24-hour clock, so 2:05:09 PM becomes 14:05:09; a new
     * formatter per call keeps no shared state.
     */
    private String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    private void showComplaintPicker() {
        // 投诉类型
        com.bigkoo.pickerview.view.OptionsPickerView complaintPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes complaintTypes, the same list given to the picker, and the row
                // stores that type's id.
                toBanjieList.get(clickedPosition).setFmfliedmoren(complaintTypes.get(options1).getId());
                dynamicOrderAdapter.notifyItemChanged(clickedPosition);
            }
        }).setCyclic(false, false, false)
                .setOutSideCancelable(false)
                .build();

        complaintPicker.setPicker(complaintTypes);
        complaintPicker.show();
    }

    private void showOptionPicker(final ArrayList<WorkOrderTaskBean.ToBanjieBean.FmfliedoptionsBean> options) {
        com.bigkoo.pickerview.view.OptionsPickerView optionPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Stores the chosen option's value as a string through concatenation, not its
                // position in the list.
                toBanjieList.get(clickedPosition).setFmfliedmoren("" + options.get(options1).getValue());
                dynamicOrderAdapter.notifyItemChanged(clickedPosition);
            }
        }).setCyclic(false, false, false)
                .setOutSideCancelable(false)
                .build();

        optionPicker.setPicker(options);
        optionPicker.show();
    }

    /**
     * Updates whichever time dateFieldName names; once both are present, repairHours is recomputed
     * from their gap.
     */
    private void onDateChosen(String date) {
        if (TextUtils.equals("arriveTime", dateFieldName)) {
            arriveTime = date;
        } else if (TextUtils.equals("leaveTime", dateFieldName)) {
            leaveTime = date;
        }
        if (!TextUtils.isEmpty(arriveTime) && !TextUtils.isEmpty(leaveTime)) {

            TimeUtils.getFitTimeSpan(arriveTime, leaveTime, 4);
            long arrive = TimeUtils.string2Millis(arriveTime);
            double spanMillis = TimeUtils.string2Millis(leaveTime) - arrive;
            // Example: arrival 08:00:00 and leave 10:30:00 give 9,000,000 ms divided by 3,600,000
            // ms per hour, which is 2.5 before NumberUtils.round.
            double hours = spanMillis / TimeConstants.HOUR;
            String repairHours = "" + NumberUtils.round(hours);
            // Every row named repairHours is given the same value.
            for (int i = 0; i < toBanjieList.size(); i++) {
                WorkOrderTaskBean.ToBanjieBean bean = toBanjieList.get(i);
                if (bean.getFmfliedname().equals("repairHours")) {
                    bean.setFmfliedmoren(repairHours);
                    dynamicOrderAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void showPayEWM(String content) {
        // 线程只能启动一次，已启动过则新建
        if (qrThread == null || qrThread.getState() != Thread.State.NEW) {
            qrThread = new Thread(new QrCodeRunnable(content));
        }
        // Encoding runs off the main thread; QrCodeRunnable hands the bitmap back through handler.
        qrThread.start();
    }

    @Override
    public void sendEvent() {
        // After this, onPause no longer saves a draft; the posted event is a fresh
        // WorkOrderSaveEvent without the web flag set that onPause sets.
        submitted = true;
        EventBus.getDefault().post(new WorkOrderSaveEvent());
    }

    @Override
    public void onAddPicClick() {
        // Each pick allows at most 3 images and never more than the free slots, so with 7 already
        // chosen only 2 may be picked; results return under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(Math.min(3, maxImgCount - selectedMedia.size()))
                .imageSpanCount(4)
                .compress(true)
                .previewImage(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onItemClick(int position, View v) {
        // Opens the tapped image in the full-screen viewer, passing its path as "imageUrl".
        LocalMedia media = selectedMedia.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", media.getPath());
        openActivity(ImageShowActivity.class, bundle);
    }

    /**
     * 生成二维码的线程
     */
    private class QrCodeRunnable implements Runnable {
        private String content;

        public QrCodeRunnable(String content) {
            this.content = content;
        }

        @Override
        public void run() {
            // Writes the 800-pixel code into the static qrBitmap, which handleMessage reads on the
            // main thread.
            qrBitmap = QRCodeEncoder.syncEncodeQRCode(content, 800);
            // onDestroy clears the handler when the screen is left while encoding runs.
            Handler target = handler;
            if (target != null) {
                target.sendEmptyMessage(0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave all state unchanged; only RESULT_OK is handled below.
        if (data == null) {
            return;
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // New picks are appended after existing images, then mirrored into the task as
                    // paths.
                    selectedMedia.addAll(selectList);
                    imgAdapter.notifyDataSetChanged();

                    ArrayList<DeviceXjPictureBean> dataResult = new ArrayList<>();
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        dataResult.add(new DeviceXjPictureBean(selectedMedia.get(i).getPath()));
                    }
                    orderTask.setSelectList(dataResult);


                    break;
                case processingResults:
                    String processingResults = data.getStringExtra("processingResults");
                    // The returned text becomes the value of the row that opened the screen.
                    toBanjieList.get(clickedPosition).setFmfliedmoren(processingResults);
                    dynamicOrderAdapter.notifyItemChanged(clickedPosition);
                    break;

                case materialName:
                    // Names are joined with a trailing comma and the total is the sum of price
                    // times quantity; Double.valueOf and Integer.valueOf throw
                    // NumberFormatException on non-numeric text. Example: price "2.5" with
                    // quantity "4" plus price "1" with quantity "3" gives 13.
                    selectedMaterials = (ArrayList<WorkWupinSaveBean>) data.getSerializableExtra("materialName");
                    String name = "";
                    double amount = 0;
                    for (int i = 0; i < selectedMaterials.size(); i++) {
                        WorkWupinSaveBean bean = selectedMaterials.get(i);
                        name += bean.getName() + ",";
                        double price = Double.valueOf(bean.getHdprice());
                        double num = Integer.valueOf(bean.getNum());
                        amount += price * num;
                    }
                    amount = NumberUtils.round(amount);
                    String toNameStr = "";
                    // "bolt,nut," has 9 characters, so only the final comma is removed to give
                    // "bolt,nut"; any longer text keeps its first 9 characters plus "...", and no
                    // materials give an empty value.
                    if (name.length() > 9) {
                        toNameStr = name.substring(0, 9) + "...";
                    } else if (!name.isEmpty()) {
                        toNameStr = name.substring(0, name.length() - 1);
                    }
                    toBanjieList.get(clickedPosition).setFmfliedmoren(toNameStr);
                    dynamicOrderAdapter.notifyItemChanged(clickedPosition);
                    orderTask.setSelectWupinBeans(selectedMaterials);
                    // 维修费用
                    for (int i = 0; i < toBanjieList.size(); i++) {
                        WorkOrderTaskBean.ToBanjieBean bean = toBanjieList.get(i);
                        if (bean.getFmfliedname().equals("repairMoney")) {
                            bean.setFmfliedmoren("" + amount);
                            dynamicOrderAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                    break;

                case SHUIYIN_RESPON:
                    // Appends the returned photo to the grid and copies the full list into the
                    // task.
                    String shuiyinPath = data.getStringExtra("shuiyinFilePath");

                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(shuiyinPath);
                    selectedMedia.add(localMedia);
                    imgAdapter.notifyDataSetChanged();

                    ArrayList<DeviceXjPictureBean> shuiyinPictures = new ArrayList<>();
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        shuiyinPictures.add(new DeviceXjPictureBean(selectedMedia.get(i).getPath()));
                    }
                    orderTask.setSelectList(shuiyinPictures);
                    break;

                case DAOCHANG_SHUIYIN_RESPON:
                    // The leave time becomes the current time with no leave-after-arrive check;
                    // dateFieldName is still "leaveTime" from the tap, so onDateChosen recomputes
                    // repairHours.
                    String nowTime = TimeUtils.getNowString();
                    toBanjieList.get(clickedPosition).setFmfliedmoren(nowTime);
                    dynamicOrderAdapter.notifyItemChanged(clickedPosition);
                    onDateChosen(nowTime);

                    String leaveShuiyinPath = data.getStringExtra("shuiyinFilePath");

                    LocalMedia leaveMedia = new LocalMedia();
                    leaveMedia.setPath(leaveShuiyinPath);
                    selectedMedia.add(leaveMedia);
                    imgAdapter.notifyDataSetChanged();

                    ArrayList<DeviceXjPictureBean> leavePictures = new ArrayList<>();
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        leavePictures.add(new DeviceXjPictureBean(selectedMedia.get(i).getPath()));
                    }
                    orderTask.setSelectList(leavePictures);
                    break;

                case SIGNATURE:
                    // The returned path is kept both here and on the task, so it survives a draft
                    // save and is offered again when the signature screen reopens.
                    signaturePath = data.getStringExtra("signatureFilePath");
                    tvIssignature.setText("已签名");
                    orderTask.setSignaturePath(signaturePath);
                    break;
            }
        }
    }
}
