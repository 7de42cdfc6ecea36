/*
 * Shows one work order passed in the starting intent and lets the user act on it. initViews fills
 * the detail texts, the attachment, fee and track lists, and the bottom buttons built from cached
 * button names. initData must run after initViews, because its click listener is attached to the
 * adapter that initViews creates. Button clicks go to presenter calls, action dialogs, web pages
 * or the 办结 screens, depending on getButtonqx, getBanjiehtml and network state. Arrival is
 * confirmed either through a watermark photo (onActivityResult) or a time picker
 * (pickArrivalTime). Both paths mark the order arrived, enable the 办结 button and write the time
 * into the arriveTime entry of toBanjieList.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderInfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.wuguanban.MVP.activity.ImageShow.ImageShowActivity;
import com.dd2007.app.wuguanban.MVP.activity.ShuiYinPackage.photograph.PhotographNativeActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.workorderPutIn.WorkorderPutInActivity;
import com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInXB.WorkorderPutInXBActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.adapter.ChooseImgAdapter;
import com.dd2007.app.wuguanban.adapter.GridWorkorderAppfeiyongAdapter;
import com.dd2007.app.wuguanban.adapter.ListWorkOrderBottomButtonAdapter;
import com.dd2007.app.wuguanban.adapter.ListWorkorderGuijiAdapter;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;
import com.dd2007.app.wuguanban.okhttp3.entity.bean.WorkOrderBtnBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderPtcanshuBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.WorkOrderSaveEvent;
import com.dd2007.app.wuguanban.okhttp3.entity.response.GdTypeSelectResponse;
import com.dd2007.app.wuguanban.tools.CacheUtils;
import com.dd2007.app.wuguanban.tools.DbHelper;
import com.dd2007.app.wuguanban.view.dialog.ConfirmDialog;
import com.dd2007.app.wuguanban.view.dialog.GdTypeDialog;
import com.dd2007.app.wuguanban.view.dialog.OrderActionDialog;
import com.dd2007.app.wuguanban.web.DDWeb;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkorderInfoActivity extends BaseActivity implements WorkorderInfoContract.View, ChooseImgAdapter.OnAddPicClickListener, ChooseImgAdapter.OnItemClickListener {


    @BindView(R.id.tv_danhao)
    TextView tvDanhao;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_faqiren)
    TextView tvFaqiren;
    @BindView(R.id.tv_jiedanren)
    TextView tvJiedanren;
    @BindView(R.id.tv_faqitime)
    TextView tvFaqitime;
    @BindView(R.id.tv_lianxiphone)
    TextView tvLianxiphone;
    @BindView(R.id.tv_gdleixing)
    TextView tvGdleixing;
    @BindView(R.id.tv_weizhi)
    TextView tvWeizhi;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.rv_fujian)
    RecyclerView rvFujian;
    @BindView(R.id.rv_orderguiji)
    RecyclerView rvOrderguiji;
    @BindView(R.id.rv_bottom_button)
    RecyclerView rvBottomButton;
    @BindView(R.id.tv_appzhiyin)
    TextView tvAppzhiyin;
    @BindView(R.id.tv_call_client)
    TextView tvCallClient;
    @BindView(R.id.tv_confirm_daochang)
    TextView tvConfirmDaochang;
    @BindView(R.id.iv_appfeiyong)
    ImageView ivAppfeiyong;
    @BindView(R.id.rv_appfeiyong)
    RecyclerView rvAppfeiyong;
    @BindView(R.id.rl_appfeiyong)
    RelativeLayout rlAppfeiyong;
    @BindView(R.id.iv_appzhiyin)
    ImageView ivAppzhiyin;
    @BindView(R.id.rl_appzhiyin)
    RelativeLayout rlAppzhiyin;
    @BindView(R.id.iv_orderguiji)
    ImageView ivOrderguiji;
    /**
     * The order on screen. It is replaced in setRefreshData, changed by both arrival paths, and
     * serialized into the bundle that each 办结 screen receives.
     */
    WorkOrderTaskBean workOrderTask;
    /**
     * First row of the WorkOrderPtcanshuBean table. When getZhijiebanjie is "yes", an order whose
     * isXiebanstate is false can still go to 办结 after the continue dialog.
     */
    private WorkOrderPtcanshuBean ptcanshuBean;
    /**
     * Set only when 挂单 is clicked, before the asynchronous loadGdTypes call. showGdDialog reads it
     * later when the types arrive.
     */
    String clickedButtonName;
    /**
     * The list that backs fujianAdapter. onItemClick indexes into it by adapter position, and the
     * watermark photo is appended to it.
     */
    List<LocalMedia> mediaList;
    /**
     * Holds only the buttons that are shown. A name skipped in initViews leaves no gap, so
     * banjieButtonIndex is counted within this list.
     */
    List<WorkOrderBtnBean> bottomButtons;
    private ListWorkOrderBottomButtonAdapter bottomButtonAdapter;
    /**
     * Request code for the watermark photo screen. onActivityResult matches on it.
     */
    public static final int DAOCHANG_SHUIYIN_RESPON = 11005;
    private ChooseImgAdapter fujianAdapter;

    /**
     * The presenter comes from newPresenter(), so a subclass that overrides that method changes
     * which presenter this screen uses.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before anything else here. Views are bound by BindView in the layout,
        // and initViews and initData read them.
        setLayout(R.layout.activity_workorder_info);
        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops setRefreshData from running against a finished screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefreshData(WorkOrderSaveEvent event) {
        // This screen also receives its own events, because refreshOrder posts a
        // WorkOrderSaveEvent while the activity is registered.
        if(event.isWeb()){
            finish();
        }else{
            // workOrderTask and its toBanjieList are replaced, so arrival times go into the order
            // that 办结 opens. The bottom buttons and the text views keep the values they were given
            // in initViews().
            workOrderTask = DbHelper.getInstance().queryById(workOrderTask.getId(), WorkOrderTaskBean.class);
            toBanjieList = workOrderTask.getToBanjie();

        }
    }

    /**
     * Returning WorkorderInfoPresenter keeps the casts to that type in the click handlers valid
     * for any override.
     */
    protected WorkorderInfoPresenter newPresenter() {
        return new WorkorderInfoPresenter(ClassName);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("工单详情");

        // The intent must carry a non-null WorkOrderTaskBean under this key, because its fields
        // are read at once.
        workOrderTask = (WorkOrderTaskBean) getIntent().getSerializableExtra("WorkOrderTaskBean");
        toBanjieList = workOrderTask.getToBanjie();
        ArrayList<WorkOrderPtcanshuBean> checkList = DbHelper.getInstance().query(WorkOrderPtcanshuBean.class);
        // The WorkOrderPtcanshuBean table must hold at least one row, or get(0) throws.
        ptcanshuBean = checkList.get(0);
        tvContent.setText(workOrderTask.getContent());
        tvDanhao.setText(workOrderTask.getOrderNo());
        tvFaqiren.setText(workOrderTask.getFaqiren());
        tvFaqitime.setText(workOrderTask.getFaqiTime());
        tvJiedanren.setText(workOrderTask.getJiedanren());
        tvLianxiphone.setText(workOrderTask.getLianxiphone());
        tvGdleixing.setText(workOrderTask.getGdleixing());
        tvWeizhi.setText(workOrderTask.getFuwuquyu());
        tvLocation.setText(workOrderTask.getLocation());
        // Missing or empty guidance text is replaced by a placeholder, so the section never shows
        // blank.
        if (TextUtils.isEmpty(workOrderTask.getAppzhiyin())) {
            tvAppzhiyin.setText("暂无维修指引");
        } else {
            tvAppzhiyin.setText(workOrderTask.getAppzhiyin());

        }
        rvFujian.setLayoutManager(new GridLayoutManager(this, 4));
        List<WorkOrderTaskBean.FujianBean> fujianBeans = workOrderTask.getFujian();
        mediaList = new ArrayList<>();
        if (fujianBeans != null) {
            for (int i = 0; i < fujianBeans.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                // Each stored relative path gets getWyUrl as a prefix, so the grid and
                // ImageShowActivity receive a full address. A null attachment list leaves
                // mediaList empty.
                localMedia.setPath(BaseApplication.getWyUrl() + fujianBeans.get(i).getLujing());
                mediaList.add(localMedia);
            }
        }
        rvFujian.setLayoutManager(new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false));
        fujianAdapter = new ChooseImgAdapter(this, this, false);
        fujianAdapter.setList(mediaList);
        // The limit is set to the number of attachments loaded from the order.
        fujianAdapter.setSelectMax(mediaList.size());
        fujianAdapter.setOnItemClickListener(this);
        rvFujian.setAdapter(fujianAdapter);
        rvAppfeiyong.setLayoutManager(new GridLayoutManager(this, 3));
        GridWorkorderAppfeiyongAdapter appfeiyongAdapter = new GridWorkorderAppfeiyongAdapter();
        rvAppfeiyong.setAdapter(appfeiyongAdapter);
        WorkOrderTaskBean.AppfeiyongBean appfeiyong = workOrderTask.getAppfeiyong();
        List<String> feiyong = new ArrayList<>();
        // The fee grid always gets exactly three cells in the order getRenFei, getCaiFei,
        // getJiFei. When no fee object exists, blank strings keep that three-cell layout.
        if (appfeiyong == null) {
            feiyong.add("");
            feiyong.add("");
            feiyong.add("");
        } else {
            feiyong.add(appfeiyong.getRenFei());
            feiyong.add(appfeiyong.getCaiFei());
            feiyong.add(appfeiyong.getJiFei());
        }
        appfeiyongAdapter.setNewData(feiyong);
        rvOrderguiji.setLayoutManager(new LinearLayoutManager(this));
        List<WorkOrderTaskBean.OrderguijiBean> orderguiji = workOrderTask.getOrderguiji();
        // With no track list, the RecyclerView is left without an adapter. The adapter is given
        // the entry count as well as the data.
        if (orderguiji != null) {
            ListWorkorderGuijiAdapter orderguijiAdapter = new ListWorkorderGuijiAdapter(orderguiji.size());
            rvOrderguiji.setAdapter(orderguijiAdapter);
            orderguijiAdapter.setNewData(orderguiji);
        }

        // Cached names are comma separated. For example, with "催办,办结,协办" and getXiebanbtn
        // returning "更换协办人", 协办 is dropped. bottomButtons then holds 催办 and 办结, and
        // banjieButtonIndex becomes 1.
        String btnNames = CacheUtils.getButtonNames();
        List<String> bottomButtonNames = Arrays.asList(btnNames.split(","));
        bottomButtons = new ArrayList<>();
        for (int i = 0; i < bottomButtonNames.size(); i++) {
            WorkOrderBtnBean btnBean = null;
            String btnName = bottomButtonNames.get(i);
            if (btnName.equals("办结")) {
                //position of this button in bottomButtons, which skips hidden buttons
                banjieButtonIndex = bottomButtons.size();
                //报修，到场确认过，或者协班
                if (workOrderTask.getBanjiehtml().equals("baoxiu")) {
                    if (workOrderTask.getDaochang().equals("yes")) {
                        //已到场
                        btnBean = new WorkOrderBtnBean(btnName, true);
                    } else {
                        //未到场
                        btnBean = new WorkOrderBtnBean(btnName, false);
                    }
                } else {
                    btnBean = new WorkOrderBtnBean(btnName, true);
                }

            } else if (btnName.equals("更换协办人") || btnName.equals("协办")) {
                if (btnName.equals(workOrderTask.getXiebanbtn())) {
                    //协班按钮权限
                    btnBean = new WorkOrderBtnBean(workOrderTask.getXiebanbtn(), true);
                }
            } else {
                // Any other name is always shown and enabled.
                btnBean = new WorkOrderBtnBean(btnName, true);
            }
            // A null bean means the button is hidden for this order. Only 更换协办人 or 协办 can be
            // hidden, when it does not match getXiebanbtn.
            if (btnBean != null) {
                bottomButtons.add(btnBean);
            }
        }
        LinearLayoutManager hLayoutManager = new LinearLayoutManager(this);
        hLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvBottomButton.setLayoutManager(hLayoutManager);
        bottomButtonAdapter = new ListWorkOrderBottomButtonAdapter();
        rvBottomButton.setAdapter(bottomButtonAdapter);
        bottomButtonAdapter.setNewData(bottomButtons);
        //技术指引
        if (workOrderTask.getBanjiehtml().equals("baoxiu")) {
            // Only baoxiu orders show the arrival button, the fee section and the guidance
            // section.
            tvConfirmDaochang.setVisibility(View.VISIBLE);
            rlAppfeiyong.setVisibility(View.VISIBLE);
            rlAppzhiyin.setVisibility(View.VISIBLE);
        } else {
            tvConfirmDaochang.setVisibility(View.GONE);
            rlAppfeiyong.setVisibility(View.GONE);
            rlAppzhiyin.setVisibility(View.GONE);
        }
        // A stored arrival time is copied into every arriveTime entry. This way a reopened order
        // already carries its arrival time into 办结.
        if(!TextUtils.isEmpty(workOrderTask.getDaochangtime())){
            for (int i = 0; i < toBanjieList.size(); i++) {
                WorkOrderTaskBean.ToBanjieBean toBanjieBean = toBanjieList.get(i);
                if (toBanjieBean.getFmfliedname().equals("arriveTime")) {
                    toBanjieBean.setFmfliedmoren(workOrderTask.getDaochangtime());
                }
            }
        }
    }


    /**
     * Stays -1 when the cached names contain no 办结. Both arrival paths check it before touching
     * bottomButtons.
     */
    private int banjieButtonIndex = -1;

    @Override
    protected void initData() {
        // Routing order: a "new" permission order is checked first, then xieban orders, then
        // offline and finally online handling. The first branch that matches decides what the
        // click does.
        bottomButtonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WorkOrderBtnBean buttonBean = (WorkOrderBtnBean) adapter.getData().get(position);
                //单号按钮权限
                if (workOrderTask.getButtonqx().equals("new") && NetworkUtils.isConnected()) {
                    // Online with "new" permission, only 催办 and 跟进 act. Every other button only
                    // shows a message.
                    switch (buttonBean.getName()) {
                        case "催办":
                            ((WorkorderInfoPresenter) presenter).cuiBan(workOrderTask.getId());
                            break;
                        case "跟进":
                            OrderActionDialog.Builder dialogGenJin = new OrderActionDialog.Builder(WorkorderInfoActivity.this, buttonBean.getName());
                            dialogGenJin.setListener(WorkorderInfoActivity.this).setType("genjin").build().show();
                            break;
                        default:
                            showMsg("不是接单人，不在进行后续操作");
                            break;
                    }
                } else {
                    // Offline with "new" permission, every button is blocked.
                    if (workOrderTask.getButtonqx().equals("new") && !NetworkUtils.isConnected()) {
                        showMsg("网络未连接，不能进行操作");
                    } else {
                        //协班按钮
                        if (workOrderTask.getBanjiehtml().equals("xieban")) {
                            switch (buttonBean.getName()) {
                                case "办结":
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("WorkOrderTaskBean", workOrderTask);
                                    openActivity(WorkorderPutInXBActivity.class, bundle);
                                    break;
                                default:
                                    showMsg("不是接单人，不能进行操作");
                                    break;
                            }
                        } else {
                            //网络未连接
                            if (!NetworkUtils.isConnected()) {
                                //网络未连接时只能办结
                                switch (buttonBean.getName()) {
                                    case "办结":
                                        //报修，到场确认过，才能办结
                                        if (workOrderTask.getBanjiehtml().equals("baoxiu")) {
                                            if (workOrderTask.getDaochang().equals("yes")) {
                                                //判断是否允许办结
                                                if (workOrderTask.isXiebanstate()) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("WorkOrderTaskBean", workOrderTask);
                                                    openActivity(WorkorderPutInActivity.class, bundle);
                                                } else {
                                                    if (TextUtils.equals("yes", ptcanshuBean.getZhijiebanjie())) {
                                                        // The dialog text must stay identical to the string
                                                        // compared in confirm(). Only that match opens
                                                        // WorkorderPutInActivity after the user agrees.
                                                        new ConfirmDialog.Builder(WorkorderInfoActivity.this).setMessage("存在协办人未办结，是否继续往下办结？").setListener(WorkorderInfoActivity.this).build().show();
                                                    } else {
                                                        // Without direct 办结 permission, the order's own
                                                        // message explains why it cannot be completed yet.
                                                        showMsg(workOrderTask.getXiebanmsg());
                                                    }
                                                }
                                            } else {
                                                showMsg("请先确认到场");
                                            }
                                        } else {
                                            //判断是否允许办结
                                            if (workOrderTask.isXiebanstate()) {
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("WorkOrderTaskBean", workOrderTask);
                                                openActivity(WorkorderPutInActivity.class, bundle);
                                            } else {
                                                if (TextUtils.equals("yes", ptcanshuBean.getZhijiebanjie())) {
                                                    new ConfirmDialog.Builder(WorkorderInfoActivity.this).setMessage("存在协办人未办结，是否继续往下办结？").setListener(WorkorderInfoActivity.this).build().show();
                                                } else {
                                                    showMsg(workOrderTask.getXiebanmsg());
                                                }
                                            }
                                        }
                                        break;
                                    default:
                                        showMsg("网络未连接，不能进行操作");
                                        break;
                                }
                            } else {
                                //网络已连接
                                switch (buttonBean.getName()) {
                                    case "跟进":
                                        OrderActionDialog.Builder dialogGenJin = new OrderActionDialog.Builder(WorkorderInfoActivity.this, buttonBean.getName());
                                        dialogGenJin.setListener(WorkorderInfoActivity.this).setType("genjin").build().show();
                                        break;
                                    case "退单":
                                        OrderActionDialog.Builder dialogTuiDan = new OrderActionDialog.Builder(WorkorderInfoActivity.this, buttonBean.getName());
                                        dialogTuiDan.setListener(WorkorderInfoActivity.this).setType("tuidan").build().show();
                                        break;
                                    case "取消":
                                        OrderActionDialog.Builder dialogQuXiao = new OrderActionDialog.Builder(WorkorderInfoActivity.this, buttonBean.getName());
                                        dialogQuXiao.setListener(WorkorderInfoActivity.this).setType("quxiao").build().show();
                                        break;
                                    case "挂单":
                                        // The name is stored now because the type dialog opens
                                        // only after the presenter calls back showGdDialog.
                                        clickedButtonName = buttonBean.getName();
                                        ((WorkorderInfoPresenter) presenter).loadGdTypes();
                                        break;
                                    case "催办":
                                        ((WorkorderInfoPresenter) presenter).cuiBan(workOrderTask.getId());
                                        break;
                                    case "转交":
                                        // The order id goes in the mid parameter, and the page
                                        // opens in DDWeb through startWeb. The 协办 and 更换协办人 pages
                                        // below are built the same way.
                                        String zjUrl = ApiUrls.getUrl("1_7/service/mobile/h5/zhuanjiaoPage.do") + "&remark=update&isNative=true" + "&mid=" + workOrderTask.getId();
                                        startWeb(zjUrl);
                                        break;
                                    case "协办":
                                        String xbUrl = ApiUrls.getUrl("1_7/service/mobile/h5/xiebanPage.do") + "&remark=save&isNative=true" + "&mid=" + workOrderTask.getId();
                                        startWeb(xbUrl);
                                        break;
                                    case "办结":
                                        //报修，到场确认过，才能办结
                                        if (workOrderTask.getBanjiehtml().equals("baoxiu")) {
                                            if (workOrderTask.getDaochang().equals("yes")) {
                                                //判断是否允许办结
                                                if (workOrderTask.isXiebanstate()) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("WorkOrderTaskBean", workOrderTask);
                                                    openActivity(WorkorderPutInActivity.class, bundle);
                                                } else {
                                                    if (TextUtils.equals("yes", ptcanshuBean.getZhijiebanjie())) {
                                                        new ConfirmDialog.Builder(WorkorderInfoActivity.this).setMessage("存在协办人未办结，是否继续往下办结？").setListener(WorkorderInfoActivity.this).build().show();
                                                    } else {
                                                        showMsg(workOrderTask.getXiebanmsg());
                                                    }
                                                }
                                            } else {
                                                showMsg("请先确认到场");
                                            }
                                        } else {
                                            //判断是否允许办结
                                            if (workOrderTask.isXiebanstate()) {
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("WorkOrderTaskBean", workOrderTask);
                                                openActivity(WorkorderPutInActivity.class, bundle);
                                            } else {
                                                if (TextUtils.equals("yes", ptcanshuBean.getZhijiebanjie())) {
                                                    new ConfirmDialog.Builder(WorkorderInfoActivity.this).setMessage("存在协办人未办结，是否继续往下办结？").setListener(WorkorderInfoActivity.this).build().show();
                                                } else {
                                                    showMsg(workOrderTask.getXiebanmsg());
                                                }
                                            }
                                        }
                                        break;
                                    case "更换协办人":
                                        String ghUrl = ApiUrls.getUrl("1_7/service/mobile/h5/genhuanxiebanPage.do") + "&remark=update&isNative=true" + "&mid=" + workOrderTask.getId();
                                        startWeb(ghUrl);
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void confirm(String message) {
        // Any other confirmed message does nothing here.
        if (message.equals("存在协办人未办结，是否继续往下办结？")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("WorkOrderTaskBean", workOrderTask);
            openActivity(WorkorderPutInActivity.class, bundle);
        }
    }

    @Override
    public void confirmPass(String action, String remark) {
        // 跟进, 退单 and 取消 go to submitOrderAction, 挂单 goes to hangOrder, and any other action
        // is dropped.
        if (action.equals("跟进") || action.equals("退单") || action.equals("取消")) {
            ((WorkorderInfoPresenter) presenter).submitOrderAction(action, workOrderTask.getId(), remark);
        } else if (action.equals("挂单")) {
            ((WorkorderInfoPresenter) presenter).hangOrder(action, workOrderTask.getId(), remark);
        }
    }

    @Override
    public void showkfCuiBanAdd(String message, boolean isOK) {
        // Shows the message the presenter reports after a 催办 request and passes isOK on to the
        // dialog.
        new ConfirmDialog.Builder(this).setMessage(message).setListener(this, isOK).build().show();
    }

    @Override
    public void refreshOrder(String type) {
        // Maps an action name to the state code stored through updateOrderState. An unknown type
        // skips the update but still posts the event below.
        switch (type) {
            case "退单":
                ((WorkorderInfoPresenter) presenter).updateOrderState(workOrderTask.getId(), "tuidan");
                break;
            case "取消":
                ((WorkorderInfoPresenter) presenter).updateOrderState(workOrderTask.getId(), "quxiao");
                break;
            case "跟进":
                ((WorkorderInfoPresenter) presenter).updateOrderState(workOrderTask.getId(), "genjin");
                break;
            case "挂单":
                ((WorkorderInfoPresenter) presenter).updateOrderState(workOrderTask.getId(), "guadan");
                break;
        }
        // setRefreshData on this screen receives the event and then either closes the screen or
        // reloads the order from DbHelper.
        EventBus.getDefault().post(new WorkOrderSaveEvent());
    }

    @Override
    public void showGdDialog(List<GdTypeSelectResponse.DataBean> data) {
        // The name passed is the one stored by the 挂单 click. confirmPass has a 挂单 branch that
        // leads to hangOrder.
        new GdTypeDialog.Builder(this, clickedButtonName).setListener(this).setData(data).build().show();
    }

    @Override
    public void onItemClick(int position, View v) {
        // The position comes from fujianAdapter, whose list is mediaList. The path is either a
        // full server address or the local watermark file added in onActivityResult.
        LocalMedia localMedia = mediaList.get(position);
        Intent intent = new Intent(this, ImageShowActivity.class);
        intent.putExtra("imageUrl", localMedia.getPath());
        startActivity(intent);
    }

    @OnClick({R.id.rl_appzhiyin, R.id.rl_orderguiji, R.id.tv_call_client, R.id.tv_confirm_daochang, R.id.rl_appfeiyong})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_appzhiyin:
                // Each header toggles its section. The arrow points right when the section is
                // collapsed and down when it is expanded; the track and fee sections below work
                // the same way.
                if (tvAppzhiyin.getVisibility() == View.VISIBLE) {
                    tvAppzhiyin.setVisibility(View.GONE);
                    ivAppzhiyin.setImageDrawable(getResources().getDrawable(R.mipmap.ic_arrows_right_xiao));
                } else {
                    tvAppzhiyin.setVisibility(View.VISIBLE);
                    ivAppzhiyin.setImageDrawable(getResources().getDrawable(R.mipmap.ic_arrows_bottom_xiao));
                }
                break;
            case R.id.rl_orderguiji:
                if (rvOrderguiji.getVisibility() == View.VISIBLE) {
                    rvOrderguiji.setVisibility(View.GONE);
                    ivOrderguiji.setImageDrawable(getResources().getDrawable(R.mipmap.ic_arrows_right_xiao));
                } else {
                    rvOrderguiji.setVisibility(View.VISIBLE);
                    ivOrderguiji.setImageDrawable(getResources().getDrawable(R.mipmap.ic_arrows_bottom_xiao));
                }
                break;
            case R.id.tv_call_client:
                // ACTION_DIAL only opens the dialer with the number filled in. It places no call,
                // so no call permission is needed.
                if (!TextUtils.isEmpty(workOrderTask.getLianxiphone())) {
                    startActivity(new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + workOrderTask.getLianxiphone())));
                } else {
                    showMsg("暂无手机号码");
                }
                break;
            case R.id.tv_confirm_daochang:
                // Any value other than "not", including null, counts as already arrived. For
                // example, getDaochang returning null shows the arrived message and does nothing
                // else.
                if (!TextUtils.equals(workOrderTask.getDaochang(), "not")) {
                    showMsg("已经到场");
                } else {
                    // When a photo is required, arrival is confirmed in onActivityResult.
                    // Otherwise the user picks the time.
                    if (TextUtils.equals(workOrderTask.getDaochangpaizhao(), "yes")) {
                        Intent intent = new Intent(this, PhotographNativeActivity.class);
                        intent.putExtra("addrStr", workOrderTask.getLocation());
                        startActivityForResult(intent, DAOCHANG_SHUIYIN_RESPON);
                    } else {
                        pickArrivalTime();
                    }
                }
                break;
            case R.id.rl_appfeiyong:
                if (rvAppfeiyong.getVisibility() == View.VISIBLE) {
                    rvAppfeiyong.setVisibility(View.GONE);
                    ivAppfeiyong.setImageDrawable(getResources().getDrawable(R.mipmap.ic_arrows_right_xiao));
                } else {
                    rvAppfeiyong.setVisibility(View.VISIBLE);
                    ivAppfeiyong.setImageDrawable(getResources().getDrawable(R.mipmap.ic_arrows_bottom_xiao));
                }
                break;
        }
    }


    @Override
    public void onAddPicClick() {

    }

    public void startWeb(String url) {
        // DDWeb receives the page address under the source_url extra.
        startActivity(new Intent(this, DDWeb.class).putExtra("source_url", url));
    }

    //选择到场时间并确认到场
    private void pickArrivalTime() {
        // The picker shows year through second. Picking a time sets the local arrival flag before
        // telling the presenter. The presenter gets an empty photo path and the picked time, not
        // the current time.
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                workOrderTask.setDaochang("yes");
                ((WorkorderInfoPresenter) presenter).confirmArrive(workOrderTask.getId(), "", formatDate(date));
                showMsg("确认到场");
                if (banjieButtonIndex >= 0) {
                    // Checks the 办结 button, the same state initViews gives it when getDaochang is
                    // already "yes". Only that row is redrawn.
                    bottomButtons.get(banjieButtonIndex).setChecked(true);
                    bottomButtonAdapter.notifyItemChanged(banjieButtonIndex);
                }
                // Every arriveTime entry gets the picked time, so the 办结 screen opens with it
                // filled in.
                for (int i = 0; i < toBanjieList.size(); i++) {
                    WorkOrderTaskBean.ToBanjieBean toBanjieBean = toBanjieList.get(i);
                    if (toBanjieBean.getFmfliedname().equals("arriveTime")) {
                        toBanjieBean.setFmfliedmoren(formatDate(date));
                    }
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, true})//设置显示的样式
                .setLabel("年", "月", "日", "时", "分", "秒")//设置每一项的文字
                .isCenterLabel(false)
                .isDialog(true)
                .build().show();
    }

    private String formatDate(Date date) {
        // The pattern gives zero-padded fields and a 24-hour clock. A new formatter is made on
        // each call, so no SimpleDateFormat instance is shared.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }

    /**
     * Entries in this list whose getFmfliedname is arriveTime get their default value set on
     * arrival. It is reassigned whenever workOrderTask is.
     */
    private ArrayList<WorkOrderTaskBean.ToBanjieBean> toBanjieList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty photo result returns here, so arrival stays unconfirmed and the
        // button can be pressed again.
        if (data == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case DAOCHANG_SHUIYIN_RESPON:
                // The photo path is added to the attachment grid and sent to confirmArrive with
                // the current time. It is also stored as the order's only selected picture,
                // replacing any earlier list.
                workOrderTask.setDaochang("yes");
                String shuiyinPath = data.getStringExtra("shuiyinFilePath");
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(shuiyinPath);
                mediaList.add(localMedia);
                fujianAdapter.notifyDataSetChanged();
                ((WorkorderInfoPresenter) presenter).confirmArrive(workOrderTask.getId(), shuiyinPath, TimeUtils.getNowString());
                ArrayList<DeviceXjPictureBean> selectList = new ArrayList<>();
                DeviceXjPictureBean deviceXjPictureBean = new DeviceXjPictureBean(localMedia.getPath());
                selectList.add(deviceXjPictureBean);
                workOrderTask.setSelectList(selectList);
                for (int i = 0; i < toBanjieList.size(); i++) {
                    WorkOrderTaskBean.ToBanjieBean toBanjieBean = toBanjieList.get(i);
                    if (toBanjieBean.getFmfliedname().equals("arriveTime")) {
                        toBanjieBean.setFmfliedmoren(TimeUtils.getNowString());
                        // Unlike pickArrivalTime, only the first arriveTime entry is updated
                        // before the loop stops.
                        break;
                    }
                }
                if (banjieButtonIndex >= 0) {
                    bottomButtons.get(banjieButtonIndex).setChecked(true);
                    bottomButtonAdapter.notifyItemChanged(banjieButtonIndex);
                }
                showMsg("确认到场");
                break;
        }
    }
}
