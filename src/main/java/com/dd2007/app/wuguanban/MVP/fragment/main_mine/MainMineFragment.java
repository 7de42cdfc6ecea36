/*
 * Shows the signed-in user's profile screen and routes its taps. Plain entries open activities or
 * the in-app web page, while the personal file, wage slip, version check and logout go through
 * MainMinePresenter, which calls back into showVersionUpdate, openWebPage or onLogoutConfirmed.
 * Name, duty, version text and the unread-help dot are filled once in onCreateView from
 * BaseApplication and CacheUtils, and the avatar is reloaded on every onResume. The isUpdating
 * flag allows one version check at a time: a tap sets it, and showVersionUpdate or hideProgressBar
 * clears it. A confirmed logout ends in an EventBus post of EBFinshActivity.
 */
package com.dd2007.app.wuguanban.MVP.fragment.main_mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dd2007.app.wuguanban.MVP.activity.mine.EditUser.EditUserActivity;
import com.dd2007.app.wuguanban.MVP.activity.mine.suggestion.SuggestionActivity;
import com.dd2007.app.wuguanban.MVP.activity.phonebook.PhoneBookActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.BaseFragment;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;
import com.dd2007.app.wuguanban.okhttp3.entity.response.CheckVersionBean;
import com.dd2007.app.wuguanban.okhttp3.entity.response.EBFinshActivity;
import com.dd2007.app.wuguanban.okhttp3.entity.response.LoginDataBean;
import com.dd2007.app.wuguanban.tools.CacheUtils;
import com.dd2007.app.wuguanban.view.CircleView;
import com.dd2007.app.wuguanban.view.DDFragmentDialog;
import com.dd2007.app.wuguanban.web.DDWeb;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class MainMineFragment extends BaseFragment
        implements MainMineContract.MainMineView, DDFragmentDialog.DDFragmentDialogListener {

    @BindView(R.id.iv_user_icon)
    ImageView mIvUserIcon;
    @BindView(R.id.tv_frag_mine_editInfo)
    TextView mTvFragMineEditInfo;
    @BindView(R.id.btn_quit)
    Button mBtnQuit;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_duty)
    TextView tvDuty;
    @BindView(R.id.tv_mine_now_version)
    TextView mTvMineNowVersion;
    @BindView(R.id.tv_record_state)
    TextView tvRecordState;
    @BindView(R.id.ll_mine_about_us)
    LinearLayout mLlMineAboutUs;
    @BindView(R.id.ll_mine_suggestion)
    LinearLayout mLlMineSuggestion;
    @BindView(R.id.ll_update_version)
    LinearLayout mLlUpdateVersion;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.circleView_mine_help)
    CircleView mCircleViewMineHelp;
    @BindView(R.id.ll_personalfile)
    LinearLayout llPersonalfile;
    @BindView(R.id.ll_articlewages)
    LinearLayout llArticlewages;

    /**
     * Root of the inflated layout, the view that Butter Knife binds this fragment's fields to.
     */
    private View rootView;

    /**
     * Host activity, captured in onAttach and used as the Context for every Intent and for the
     * update download, so those paths assume the fragment is attached.
     */
    private Activity activity;

    /**
     * Set in onCreate, which the fragment lifecycle runs before onCreateView, so showUserInfo
     * already has it.
     */
    private String appVersionName;
    /**
     * True from a version-check tap until the reply is shown or the progress is hidden; while it
     * is true, taps on the update entry do nothing.
     */
    private boolean isUpdating = false;


    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Kept apart from createPresenter so the click handlers can cast presenter to
     * MainMinePresenter. The false argument is passed as showProgress.
     */
    protected MainMinePresenter buildPresenter() {
        return new MainMinePresenter(tag, false);
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param type Parameter 1.
     * @return A new instance of fragment MainMineFragment.
     */
    public static MainMineFragment newInstance(String type) {
        MainMineFragment fragment = new MainMineFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host Context is an Activity; any other context throws
        // ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_main_mine, container, false);
        // Binding must come before showUserInfo, which writes to the bound TextViews and the help
        // dot.
        ButterKnife.bind(this, rootView);
        showUserInfo();
        initEvents();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a head icon changed in CacheUtils while another screen was in
        // front appears when the user comes back.
        loadUserIcon();

    }

    // 加载用户头像
    public void loadUserIcon() {
        // Both Glide caches are skipped, so each load fetches the image at the cached address
        // again instead of showing an old copy; if loading fails, mine_head is shown instead.
        String headicon = CacheUtils.getHeadIcon();
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.mine_head);
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this)
                .load(headicon)
                .apply(options)
                .into(mIvUserIcon);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void showUserInfo() {
        // getUserBean is assumed non-null here, since its fields are read without a check.
        LoginDataBean.DataBean userBean = BaseApplication.getUserBean();
        tvUserName.setText(userBean.getUserName());
        tvDuty.setText(userBean.getDuty());
        mTvMineNowVersion.setText("当前版本: " + appVersionName);
        // The help dot stays visible until the help entry is tapped, which marks help as read in
        // CacheUtils.
        if (!CacheUtils.isHelpRead())
            mCircleViewMineHelp.setVisibility(View.VISIBLE);
        else
            mCircleViewMineHelp.setVisibility(View.GONE);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appVersionName = AppUtils.getAppVersionName();
    }

    @OnClick({R.id.iv_user_icon, R.id.tv_frag_mine_editInfo, R.id.ll_mine_suggestion,
            R.id.ll_mine_about_us, R.id.btn_quit, R.id.ll_update_version,R.id.ll_personalfile,R.id.ll_articlewages,
            R.id.ll_phone_book,R.id.ll_msg_setup})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; the avatar tap falls into an empty case and does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_user_icon:
                break;
            case R.id.tv_frag_mine_editInfo://编辑个人信息
                openActivity(EditUserActivity.class);
                break;
            case R.id.ll_personalfile://个人档案
                ((MainMinePresenter) presenter).loadPersonalFile();
                break;
            case R.id.ll_articlewages://工资条
                ((MainMinePresenter) presenter).loadArticleWages();
                break;
            case R.id.ll_phone_book://通讯录

                openActivity(PhoneBookActivity.class);
                break;
            case R.id.ll_mine_suggestion://意见反馈

                openActivity(SuggestionActivity.class);
                break;
            case R.id.btn_quit://退出登录
                // Looks up a dialog already attached under this tag, so repeated taps reuse it
                // instead of stacking new ones; the isAdded check keeps show from running on a
                // dialog that is already showing.
                DDFragmentDialog dialog = (DDFragmentDialog) getChildFragmentManager().findFragmentByTag("DDFragmentDialog");
                if (dialog == null) {
                    // The listener is set only on a newly created dialog; a dialog found by tag
                    // keeps the listener it already had.
                    dialog = DDFragmentDialog.newInstance(2, "退出登录", "退出登录后你将无法及时收到最新消息,确认退出？");
                    dialog.setListener(this);
                }
                if (!dialog.isAdded())
                    dialog.show(getChildFragmentManager(), "DDFragmentDialog");
                break;
            case R.id.ll_update_version://版本更新
                // Blocks further version checks while one is pending. showVersionUpdate and
                // hideProgressBar (every other answer, errors included) clear the flag.
                if (!isUpdating) {
                    isUpdating = true;
                    ((MainMinePresenter) presenter).checkVersion();
                }

                break;
            case R.id.ll_mine_about_us://关于我们
                // Like openWebPage, every web entry passes its address to DDWeb under the
                // source_url extra.
                startActivity(new Intent(activity, DDWeb.class).putExtra("source_url", "http://www.company.example/about"));
                break;
            case R.id.ll_msg_setup://帮助
                // Marks help as read before navigating, so showUserInfo keeps the dot hidden when
                // the view is built again.
                CacheUtils.setHelpRead();
                mCircleViewMineHelp.setVisibility(View.GONE);
                startActivity(new Intent(activity, DDWeb.class).putExtra("source_url", ApiUrls.getUrl("1_0/service/mobile/h5/myHelp.do")));
                break;
        }
    }

    @Override
    public void logout() {
        ((MainMinePresenter) presenter).logout();
    }

    @Override
    public void showVersionUpdate(CheckVersionBean versionBean) {
        // Cleared first so that every way out, including the early return for a missing download
        // address, lets a later tap check again.
        isUpdating = false;
        if (TextUtils.isEmpty(versionBean.getData().getUrl())) {
            ToastUtils.showShort("未获取到下载地址");
            return;
        }

        String content = "";
        // Joins the update notes one per line, each followed by a newline: ["Fix A", "Add B"]
        // gives "Fix A\nAdd B\n". A null or empty list leaves the content empty.
        List<String> list = versionBean.getData().getUpdateInstruction();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                content += list.get(i) + "\n";
            }
        }


        // The dialog title comes from the reply's msg and the body from the joined notes.
        com.allenliu.versionchecklib.v2.builder.DownloadBuilder builder = com.allenliu.versionchecklib.v2.AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        com.allenliu.versionchecklib.v2.builder.UIData.create()
                                .setDownloadUrl(versionBean.getData().getUrl())
                                .setTitle(versionBean.getMsg())
                                .setContent(content)
                );
        //强制升级
        if (!TextUtils.isEmpty(versionBean.getData().getForceUpdate()) && versionBean.getData().getForceUpdate().equals("1")) {
            // Only a forceUpdate value of exactly "1" makes the update mandatory; when the library
            // reports that the forced update was not taken, the whole app exits.
            builder.setForceUpdateListener(new com.allenliu.versionchecklib.v2.callback.ForceUpdateListener() {

                @Override
                public void onShouldForceUpdate() {
                    AppUtils.exitApp();
                }
            });
        }
        // Replaces the library's dialog with dialog_version_update; back and outside touches
        // cannot dismiss it, so it closes only through that layout's own controls.
        builder.setCustomVersionDialogListener(new com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener() {
            @Override
            public Dialog getCustomVersionDialog(Context context, com.allenliu.versionchecklib.v2.builder.UIData version) {
                Dialog dialog = new Dialog(context, R.style.DDAlertDialog);
                dialog.setContentView(R.layout.dialog_version_update);
                TextView title = dialog.findViewById(R.id.tv_dialog_title_content);
                title.setText(version.getTitle());
                TextView content = dialog.findViewById(R.id.tv_dialog_content);
                content.setText(version.getContent());
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }
        });

        // Starts the check-and-download flow against the host activity.
        builder.executeMission(activity);
    }

    /**
     * The other answers of the version check ("已是最新版本" through showMsg, errors through
     * onError) all hide the progress, so the flag is cleared here as well and a later tap checks
     * again.
     */
    @Override
    public void hideProgressBar() {
        super.hideProgressBar();
        isUpdating = false;
    }

    /**
     * The fragment does no cleanup of its own; everything after logout is left to EventBus
     * subscribers of EBFinshActivity.
     */
    @Override
    public void onLogoutConfirmed() {
        // Reached after the presenter has parsed the logout reply, or when the network failed.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EBFinshActivity(true));
    }

    @Override
    public void openWebPage(String url) {
        // Called by the presenter with the data string of a successful personal-file or wage-slip
        // reply.
        Intent intent = new Intent(activity, DDWeb.class);
        intent.putExtra("source_url",  url);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
