/*
 * Fills in and submits one device record received as an intent extra, in one of two modes chosen
 * from its maintenanceType. In maintenance mode the remark is checked and the chosen pictures are
 * attached. In acceptance mode the result, remark and time are checked and written into the same
 * bean. Both paths then stamp the submit time and the current user id and pass the bean to
 * DeviceWbInfoPresenter.saveDeviceWb. initData starts loadDetail, and setNetworkState turns the
 * outcome into a status text; the pictures live in selectedMedia, which the grid adapter displays.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.deviceWbInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceWbBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjPictureBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备维保 / 验收 for the "deviceBean" extra. maintenanceType 0 (维保): a remark (required) and
 * pictures. maintenanceType 4 (验收): the maintenance remark read-only, the result (合格 "1" /
 * 不合格 "2"), a remark (required when 不合格) and the acceptance time. A record stored earlier
 * (taskState 1) opens with what was filled in.
 */
public class DeviceWbInfoActivity extends BaseActivity implements DeviceWbInfoContract.DeviceWbInfoView,
        ChooseImgAdapter.OnAddPicClickListener, ChooseImgAdapter.OnItemClickListener {

    /**
     * Codes stored in acceptanceResult. initViews maps them onto the radio buttons, and
     * onViewClicked maps the checked button back to them.
     */
    public static final String RESULT_QUALIFIED = "1";
    public static final String RESULT_UNQUALIFIED = "2";
    /**
     * Upper limit on attached pictures, enforced in three places: the adapter's maximum, the
     * gallery's remaining count and the add loop in onActivityResult.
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
    @BindView(R.id.tv_networkState)
    TextView tvNetworkState;
    @BindView(R.id.edt_maintenancesm)
    EditText edtMaintenancesm;
    @BindView(R.id.ll_images)
    LinearLayout llImages;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.ll_acceptance)
    LinearLayout llAcceptance;
    @BindView(R.id.rg_acceptanceResult)
    RadioGroup rgAcceptanceResult;
    @BindView(R.id.edt_acceptancesm)
    EditText edtAcceptancesm;
    @BindView(R.id.tv_jsTime)
    TextView tvJsTime;

    /**
     * Read from the intent in initViews. onViewClicked writes the entered values into this same
     * object before passing it to the presenter.
     */
    private DeviceWbBean deviceBean;
    private ChooseImgAdapter imgAdapter;
    /**
     * The same list object is given to imgAdapter through setList. onActivityResult adds to it and
     * then calls notifyDataSetChanged, and onViewClicked builds the submitted pictures from it. In
     * acceptance mode it stays empty.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return new DeviceWbInfoPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_device_wb_info);
    }

    /**
     * Every maintenanceType other than 4 counts as maintenance, so this single comparison decides
     * the mode in both initViews and onViewClicked.
     */
    private boolean isAcceptance() {
        return deviceBean.getMaintenanceType() == 4;
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);

        // The extra must be present: every following line here and the submit path read deviceBean
        // directly.
        deviceBean = (DeviceWbBean) getIntent().getSerializableExtra("deviceBean");
        tvDeviceName.setText(deviceBean.getDeviceName());
        tvCodeId.setText(deviceBean.getCodeId());
        tvSpaceLocation.setText(deviceBean.getSpaceLocation());
        tvCriterionCode.setText(deviceBean.getCriterionCode());
        // Placeholder text, replaced when setNetworkState is called with the outcome of the
        // reachability request.
        tvNetworkState.setText("检测中…");
        edtMaintenancesm.setText(deviceBean.getMaintenancesm());

        if (isAcceptance()) {
            setTopTitle("设备验收");
            // the maintenance remark is shown to the acceptor, not edited
            edtMaintenancesm.setEnabled(false);
            // Pictures belong to maintenance only. imgAdapter is never created in this mode, which
            // is why onActivityResult checks it for null.
            llImages.setVisibility(View.GONE);
            llAcceptance.setVisibility(View.VISIBLE);
            if (RESULT_QUALIFIED.equals(deviceBean.getAcceptanceResult())) {
                rgAcceptanceResult.check(R.id.rb_qualified);
            } else if (RESULT_UNQUALIFIED.equals(deviceBean.getAcceptanceResult())) {
                rgAcceptanceResult.check(R.id.rb_unqualified);
            }
            edtAcceptancesm.setText(deviceBean.getAcceptancesm());
            // A stored acceptance time is kept; otherwise the current time is shown. The displayed
            // text is what onViewClicked later saves as jsTime.
            tvJsTime.setText(TextUtils.isEmpty(deviceBean.getJsTime()) ? TimeUtils.getNowString() : deviceBean.getJsTime());
        } else {
            setTopTitle("设备维保");
            llAcceptance.setVisibility(View.GONE);
            // Pictures of an earlier stored record are turned back into LocalMedia, so they show
            // in the grid, count toward the limit and are submitted again together with new ones.
            if (deviceBean.getSelectList() != null) {
                for (DeviceXjPictureBean picture : deviceBean.getSelectList()) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(picture.getPath());
                    selectedMedia.add(media);
                }
            }
            // Four columns, the same count the gallery uses in onAddPicClick.
            rvImages.setLayoutManager(new GridLayoutManager(this, 4));
            imgAdapter = new ChooseImgAdapter(this, this);
            imgAdapter.setList(selectedMedia);
            imgAdapter.setSelectMax(MAX_IMG_COUNT);
            imgAdapter.setOnItemClickListener(this);
            rvImages.setAdapter(imgAdapter);
        }
    }

    @Override
    protected void initData() {
        ((DeviceWbInfoPresenter) presenter).loadDetail();
    }

    @Override
    public void setNetworkState(boolean state) {
        // The offline text only informs the user that the record is kept and uploaded later;
        // submitting is not blocked here.
        tvNetworkState.setText(state ? "在线" : "离线（提交后保存在本地，联网后自动上传）");
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        if (isAcceptance()) {
            String acceptanceResult;
            // getCheckedRadioButtonId returns -1 when nothing is checked, which matches neither
            // id, so the user is prompted and nothing is saved.
            int checkedId = rgAcceptanceResult.getCheckedRadioButtonId();
            if (checkedId == R.id.rb_qualified) {
                acceptanceResult = RESULT_QUALIFIED;
            } else if (checkedId == R.id.rb_unqualified) {
                acceptanceResult = RESULT_UNQUALIFIED;
            } else {
                showMsg("请选择验收结果");
                return;
            }
            String acceptancesm = edtAcceptancesm.getText().toString().trim();
            // The remark is trimmed, so whitespace-only text counts as empty. For a qualified
            // result an empty remark is saved as an empty string.
            if (RESULT_UNQUALIFIED.equals(acceptanceResult) && TextUtils.isEmpty(acceptancesm)) {
                showMsg("请填写验收说明");
                return;
            }
            deviceBean.setAcceptanceResult(acceptanceResult);
            deviceBean.setAcceptancesm(acceptancesm);
            // The time is taken from the text view rather than read from the clock again, so the
            // value shown and the value saved are the same.
            deviceBean.setJsTime(tvJsTime.getText().toString());
        } else {
            String maintenancesm = edtMaintenancesm.getText().toString().trim();
            if (TextUtils.isEmpty(maintenancesm)) {
                showMsg("请填写维保说明");
                return;
            }
            // Rebuilt from selectedMedia on every submit, and it replaces the bean's previous
            // list, so the bean holds exactly the pictures now in the grid.
            ArrayList<DeviceXjPictureBean> pictures = new ArrayList<>();
            for (LocalMedia media : selectedMedia) {
                pictures.add(new DeviceXjPictureBean(media.getPath()));
            }
            deviceBean.setMaintenancesm(maintenancesm);
            deviceBean.setSelectList(pictures);
        }
        // Set on both paths just before the handoff, so the bean carries the time of this submit
        // and the logged-in user's id.
        deviceBean.setSubtime(TimeUtils.getNowString());
        deviceBean.setUserId(BaseApplication.getUserId());
        ((DeviceWbInfoPresenter) presenter).saveDeviceWb(deviceBean);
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
        // The item position indexes selectedMedia, the list the adapter shows.
        bundle.putString("imageUrl", selectedMedia.get(position).getPath());
        openActivity(ImageShowActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In acceptance mode imgAdapter is null, so gallery results are ignored there, as are
        // other request codes and a cancelled gallery.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST && imgAdapter != null) {
            List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : picked) {
                // Caps the list even if more come back: with 8 chosen and 3 picked, only the first
                // picked one is added.
                if (selectedMedia.size() < MAX_IMG_COUNT) {
                    selectedMedia.add(media);
                }
            }
            imgAdapter.notifyDataSetChanged();
        }
    }
}
