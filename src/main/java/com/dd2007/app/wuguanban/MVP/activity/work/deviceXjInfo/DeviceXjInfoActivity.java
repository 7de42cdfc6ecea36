/*
 * Records the result of one device inspection received as an intent extra and hands it to
 * DeviceXjInfoPresenter.submitDeviceXj. initViews shows the device fields, restores earlier
 * choices and sets up a picture grid that displays selectedMedia. onViewClicked validates the
 * radio choice and the remark, then copies them, the picture paths, the current time and the user
 * id into the same bean and submits it. Gallery results come back through onActivityResult and are
 * appended to selectedMedia, up to nine.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.deviceXjInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.dd2007.app.wuguanban.MVP.activity.ImageShow.ImageShowActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.adapter.ChooseImgAdapter;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjPictureBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备巡检: shows the device from the "deviceBean" extra and takes the result (正常 "1" / 异常 "2"),
 * a remark (required when abnormal) and pictures. A record stored earlier (taskState 1) opens with
 * what was filled in.
 */
public class DeviceXjInfoActivity extends BaseActivity implements DeviceXjInfoContract.DeviceXjInfoView,
        ChooseImgAdapter.OnAddPicClickListener, ChooseImgAdapter.OnItemClickListener {

    /**
     * Codes stored in inspectionResult. initViews maps them onto the radio buttons, and
     * onViewClicked maps the checked button back.
     */
    public static final String RESULT_NORMAL = "1";
    public static final String RESULT_ABNORMAL = "2";
    /**
     * Upper limit on pictures, used by the adapter's maximum, by the gallery's remaining count and
     * by the add loop.
     */
    private static final int MAX_IMG_COUNT = 9;

    @BindView(R.id.tv_deviceName)
    TextView tvDeviceName;
    @BindView(R.id.tv_codeId)
    TextView tvCodeId;
    @BindView(R.id.tv_spaceLocation)
    TextView tvSpaceLocation;
    @BindView(R.id.tv_criterionCode)
    TextView tvCriterionCode;
    @BindView(R.id.rg_inspectionResult)
    RadioGroup rgInspectionResult;
    @BindView(R.id.edt_inspectionsm)
    EditText edtInspectionsm;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;

    private DeviceXjBean deviceBean;
    private ChooseImgAdapter imgAdapter;
    /**
     * The same list object is given to imgAdapter through setList. Additions here show in the grid
     * after notifyDataSetChanged, and the submitted pictures are built from it.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return new DeviceXjInfoPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_device_xj_info);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("设备巡检");

        // The extra must be present, because the lines below read it at once.
        deviceBean = (DeviceXjBean) getIntent().getSerializableExtra("deviceBean");
        tvDeviceName.setText(deviceBean.getDeviceName());
        tvCodeId.setText(deviceBean.getCodeId());
        tvSpaceLocation.setText(deviceBean.getSpaceLocation());
        tvCriterionCode.setText(deviceBean.getCriterionCode());

        // what was filled in before (a record waiting for upload)
        if (RESULT_NORMAL.equals(deviceBean.getInspectionResult())) {
            rgInspectionResult.check(R.id.rb_normal);
        } else if (RESULT_ABNORMAL.equals(deviceBean.getInspectionResult())) {
            rgInspectionResult.check(R.id.rb_abnormal);
        }
        edtInspectionsm.setText(deviceBean.getInspectionsm());
        // Earlier pictures are turned back into LocalMedia so they appear in the grid and count
        // toward the limit of nine.
        if (deviceBean.getSelectList() != null) {
            for (DeviceXjPictureBean picture : deviceBean.getSelectList()) {
                LocalMedia media = new LocalMedia();
                media.setPath(picture.getPath());
                selectedMedia.add(media);
            }
        }

        rvImages.setLayoutManager(new GridLayoutManager(this, 4));
        imgAdapter = new ChooseImgAdapter(this, this);
        imgAdapter.setList(selectedMedia);
        imgAdapter.setSelectMax(MAX_IMG_COUNT);
        imgAdapter.setOnItemClickListener(this);
        rvImages.setAdapter(imgAdapter);
    }

    /**
     * No request is made here, so this screen shows no network status.
     */
    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        String inspectionResult;
        // getCheckedRadioButtonId returns -1 when nothing is checked, which matches neither id, so
        // the user is prompted and nothing is submitted.
        int checkedId = rgInspectionResult.getCheckedRadioButtonId();
        if (checkedId == R.id.rb_normal) {
            inspectionResult = RESULT_NORMAL;
        } else if (checkedId == R.id.rb_abnormal) {
            inspectionResult = RESULT_ABNORMAL;
        } else {
            showMsg("请选择巡检结果");
            return;
        }
        // Trimmed, so whitespace-only text counts as empty. For a normal result an empty remark is
        // saved as an empty string.
        String inspectionsm = edtInspectionsm.getText().toString().trim();
        if (RESULT_ABNORMAL.equals(inspectionResult) && TextUtils.isEmpty(inspectionsm)) {
            showMsg("请填写异常说明");
            return;
        }
        // Rebuilt from selectedMedia on every submit, and it replaces the bean's list, so the bean
        // holds exactly the pictures in the grid.
        ArrayList<DeviceXjPictureBean> pictures = new ArrayList<>();
        for (LocalMedia media : selectedMedia) {
            pictures.add(new DeviceXjPictureBean(media.getPath()));
        }
        deviceBean.setInspectionResult(inspectionResult);
        deviceBean.setInspectionsm(inspectionsm);
        deviceBean.setSelectList(pictures);
        // Stamped just before the handoff, so the record carries the time of this submit and the
        // logged-in user's id.
        deviceBean.setSubtime(TimeUtils.getNowString());
        deviceBean.setUserId(BaseApplication.getUserId());
        ((DeviceXjInfoPresenter) presenter).submitDeviceXj(deviceBean);
    }

    @Override
    public void onAddPicClick() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(MAX_IMG_COUNT - selectedMedia.size())
                .imageSpanCount(4)
                .isCamera(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onItemClick(int position, View v) {
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", selectedMedia.get(position).getPath());
        openActivity(ImageShowActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled gallery leave the list unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : picked) {
                // Picks beyond nine are dropped: with 8 chosen and 2 picked, only the first picked
                // one is added.
                if (selectedMedia.size() < MAX_IMG_COUNT) {
                    selectedMedia.add(media);
                }
            }
            imgAdapter.notifyDataSetChanged();
        }
    }
}
