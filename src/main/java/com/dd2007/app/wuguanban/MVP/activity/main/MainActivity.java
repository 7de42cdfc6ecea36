/*
 * Hosts the main screen: a three-tab bottom navigation bar switches between home, work and mine
 * fragments in one container, with the visible index kept in currentPosition and saved across
 * recreation. On create it registers with EventBus and picks a push channel by device
 * manufacturer. On every resume it restarts upload services for locally stored task rows whose
 * taskState is "1". The presenter's version check calls back into showCheckVersionDialog. EventBus
 * events either update the tab badges or, for EBFinshActivity, unregister push, wipe cache and
 * database (keeping phone and mini-program openId) and return to LoginActivity. Image picker
 * results go to the home fragment.
 */
package com.dd2007.app.wuguanban.MVP.activity.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.dd2007.app.wuguanban.MVP.activity.login.LoginActivity;
import com.dd2007.app.wuguanban.MVP.fragment.main_home.MainHomeFragment;
import com.dd2007.app.wuguanban.MVP.fragment.main_mine.MainMineFragment;
import com.dd2007.app.wuguanban.MVP.fragment.main_work.MainWorkFragment;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceWbBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolSonTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.MainBadgeCount;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.WorkBadgeCount;
import com.dd2007.app.wuguanban.okhttp3.entity.response.CheckVersionBean;
import com.dd2007.app.wuguanban.okhttp3.entity.response.EBFinshActivity;
import com.dd2007.app.wuguanban.okhttp3.entity.response.GetWorkNumResponse;
import com.dd2007.app.wuguanban.tools.CacheUtils;
import com.dd2007.app.wuguanban.tools.DbHelper;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainContract.MainView, MainPresenter> implements MainContract.MainView {

    @BindView(R.id.container)
    FrameLayout mFrameLayout;
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar mBottomNavigationBar;

    /**
     * Tab fragments are created on first show, or after recreation recovered from the
     * FragmentManager by the tags "home", "work" and "mine"; null means not added yet.
     */
    private MainHomeFragment homeFragment;
    private MainWorkFragment workFragment;
    private MainMineFragment mineFragment;
    private FragmentManager fragmentManager;
    /**
     * Index of the visible tab (0 home, 1 work, 2 mine), set by each show*Tab method and written
     * to saved state under "currentPosition".
     */
    private int currentPosition = 0;
    /**
     * Badges of tabs 0 and 1; they stay null until setupBottomNavigation runs, so the badge
     * setters and the EventBus handlers depend on that call having happened.
     */
    TextBadgeItem homeBadge;
    TextBadgeItem workBadge;
    /**
     * Public static, refreshed from CacheUtils on each onCreate, so other classes read the value
     * of the latest instance.
     */
    public static boolean isShowGuideView ;
    @Override
    protected MainPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * createPresenter delegates here, so a subclass overriding this protected method changes the
     * presenter; the inherited ClassName is passed through to MainModelImpl.
     */
    protected MainPresenter newPresenter() {
        return new MainPresenter(ClassName);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_main);
        //设置不能右滑关闭
        mSwipeBackLayout.setEnableGesture(false);
        // Resets the once-only guard used by finishAcitvity, so a fresh instance handles a later
        // logout event.
        finishing = false;
        // Shows tab 0 on a first start, or reattaches the tagged fragments and the saved tab after
        // recreation.
        restoreFragments(savedInstanceState);
        // The check keeps EventBus from throwing on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isShowGuideView = CacheUtils.isShowGuideView();
        // The manufacturer match is case-sensitive: "HUAWEI" uses HMS token registration; "Xiaomi"
        // and all other devices register an alias made of the alias prefix plus the stored phone,
        // which is also cached.
        String manufacturer = DeviceUtils.getManufacturer();
        if (TextUtils.equals(manufacturer,"HUAWEI")){
            // 初始化连接服务和华为推送服务
            initHuaweiPush();
        }
        else if (TextUtils.equals(manufacturer,"Xiaomi")){
            String alias= CacheUtils.getAliasPrefix() + CacheUtils.getPhone();
            CacheUtils.setPushAlias(alias);
            MiPushClient.setAlias(BaseApplication.context, alias, null);
        }
        else {
            String alias= CacheUtils.getAliasPrefix() + CacheUtils.getPhone();
            CacheUtils.setPushAlias(alias);
            // JPush echoes this sequence in its callback; any value from 0 to 99 is used.
            int sequence = new Random().nextInt(100);
            JPushInterface.setAlias(BaseApplication.getContext(),sequence,alias);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //巡检任务：重启上传任务的服务
        List<DeviceXjBean> xjTaskCountFilterList= DbHelper.queryByColumn(DeviceXjBean.class,"taskState",new String[]{"1"});
        if (xjTaskCountFilterList != null && !xjTaskCountFilterList.isEmpty()){
            BaseApplication.getInstance().startDeviceXjPutInService();
        }
        //维修任务：重启上传任务的服务
        List<DeviceWbBean> wbTaskCountFilterList= DbHelper.queryByColumn(DeviceWbBean.class,"taskState",new String[]{"1"});
        if (wbTaskCountFilterList != null && !wbTaskCountFilterList.isEmpty()){
            BaseApplication.getInstance().startDeviceWbPutInService();
        }
        //巡查任务：重启上传任务的服务
        List<PatrolSonTaskBean> patrolSonTaskBeans= DbHelper.queryByColumn(PatrolSonTaskBean.class,"taskState",new String[]{"1"});
        if (patrolSonTaskBeans != null && !patrolSonTaskBeans.isEmpty()){
            BaseApplication.getInstance().startPatrolTaskPutInService();
        }
        //工单任务：重启上传任务的服务
        List<WorkOrderTaskBean> workOrderTaskBeans= DbHelper.queryByColumn(WorkOrderTaskBean.class,"taskState",new String[]{"1"});
        if (workOrderTaskBeans != null && !workOrderTaskBeans.isEmpty()){
            BaseApplication.getInstance().startWorkOrderTaskPutInService();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        // The version check runs asynchronously; a valid result comes back through
        // showCheckVersionDialog.
        setTopBarHidden(true);
        presenter.checkVersion();

    }

    @Override
    protected void initData() {
        setupBottomNavigation();

    }


    @Override
    public void onBackPressed() {
        // Back never finishes this activity: it launches the home screen, moving the app to the
        // background with its task intact.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    private void setupBottomNavigation() {
        // Badges start shown with empty text and hide when their tab is selected.
        homeBadge = new TextBadgeItem();
        homeBadge.setText("");
        homeBadge.setHideOnSelect(true);
        homeBadge.show();


        workBadge = new TextBadgeItem();
        workBadge.setText("");
        workBadge.setHideOnSelect(true);
        workBadge.show();

        // The order the items are added fixes positions 0, 1 and 2, which switchToTab maps to
        // home, work and mine; the items must be added before initialise.
        mBottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.ic_bottom_home, "首页").setBadgeItem(homeBadge)
                .setActiveColorResource(R.color.themeColor)
                .setInActiveColorResource(R.color.black));

        mBottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.ic_bottom_work_new, "政务").setBadgeItem(workBadge)
                .setActiveColorResource(R.color.themeColor)
                .setInActiveColorResource(R.color.black));
        mBottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.ic_bottom_my, "我的")
                .setActiveColorResource(R.color.themeColor)
                .setInActiveColorResource(R.color.black));
        // Tab 0 is rendered selected, which matches the default currentPosition.
        mBottomNavigationBar.setFirstSelectedPosition(0)
                .initialise();
        mBottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        // Only a new selection switches fragments; reselecting the current tab does nothing.
        mBottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                switchToTab(position);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }


    /**
     * With no saved state, tab currentPosition (0 on a new instance) is shown. On recreation the
     * system has already restored the fragments, so they are looked up by tag and reused rather
     * than added a second time, and then the saved index is shown.
     */
    private void restoreFragments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            if (fragmentManager == null) {
                fragmentManager = getSupportFragmentManager();
            }
            switchToTab(currentPosition);
        } else {
            fragmentManager = getSupportFragmentManager();
            homeFragment = (MainHomeFragment) fragmentManager.findFragmentByTag("home");
            workFragment = (MainWorkFragment) fragmentManager.findFragmentByTag("work");
            mineFragment = (MainMineFragment) fragmentManager.findFragmentByTag("mine");

            switchToTab(savedInstanceState.getInt("currentPosition"));
        }
    }


    /**
     * Any position other than 0, 1 or 2 is ignored, and the current fragment stays visible.
     */
    private void switchToTab(int position) {
        if (position == 0) {
            showHomeTab();
        } else if (position == 1) {
            showWorkTab();
        } else if (position == 2) {
            showMineTab();
        }

    }

    /**
     * Add if needed, hide all, then show the target, all in one transaction. Example: the first
     * switch from home to work adds work with tag "work", hides home and work, then shows work.
     * commitAllowingStateLoss avoids an IllegalStateException if this runs after state was saved.
     */
    private void showHomeTab() {
        currentPosition = 0;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (homeFragment == null) {
            homeFragment = MainHomeFragment.newInstance("首页");
            fragmentTransaction.add(R.id.container, homeFragment, "home");
        }
        hideAllFragmens(fragmentTransaction);
        fragmentTransaction.show(homeFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same steps as showHomeTab, with index 1 and tag "work".
     */
    private void showWorkTab() {
        currentPosition = 1;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (workFragment == null) {
            workFragment = MainWorkFragment.newInstance("工作");
            fragmentTransaction.add(R.id.container, workFragment, "work");
        }
        hideAllFragmens(fragmentTransaction);
        fragmentTransaction.show(workFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same steps as showHomeTab, with index 2 and tag "mine".
     */
    private void showMineTab() {
        currentPosition = 2;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (mineFragment == null) {
            mineFragment = MainMineFragment.newInstance("我的");
            fragmentTransaction.add(R.id.container, mineFragment, "mine");
        }
        hideAllFragmens(fragmentTransaction);
        fragmentTransaction.show(mineFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Null fragments are skipped; the target is hidden too, but the later show in the same
     * transaction makes it visible.
     */
    public void hideAllFragmens(FragmentTransaction ft) {
        if (ft != null) {
            if (homeFragment != null) {
                ft.hide(homeFragment);
            }
            if (workFragment != null) {
                ft.hide(workFragment);
            }
            if (mineFragment != null) {
                ft.hide(mineFragment);
            }
        }

    }


    /**
     * 初始化华为推送
     */
    private void initHuaweiPush() {
        // 连接客户端
        HMSAgent.connect(null, new ConnectHandler() {
            // Only the HMS result code is logged here, as with the token request below.
            @Override
            public void onConnect(int result) {
                Log.i("HuaweiPush-Example", "HMS connect end:" + result);
            }
        });
        //token apply
         HMSAgent.Push.getToken(new GetTokenHandler() {
             @Override
             public void onResult(int rst) {
                 Log.i("HuaweiPush-Example", "get token: end:" + rst);
             }
         });

    }

    /**
     * Re-reads the saved index so the bar's selected position and the visible fragment both match
     * it.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentPosition = savedInstanceState.getInt("currentPosition");
        mBottomNavigationBar.setFirstSelectedPosition(currentPosition);
        switchToTab(currentPosition);
    }

    @Override
    public void showCheckVersionDialog(final CheckVersionBean bean) {
        // With no download URL in the response, no dialog is shown.
        if (TextUtils.isEmpty(bean.getData().getUrl())) {
            return;
        }
        //拼接显示版本更新 提示
        List<String> instructions = bean.getData().getUpdateInstruction();
        String inStructionsStr = "";
        // Each note gets a trailing newline, so ["a","b"] becomes "a\nb\n".
        for (int i = 0; i < instructions.size(); i++) {
            inStructionsStr += instructions.get(i) + "\n";
        }
        DownloadBuilder builder = AllenVersionChecker.getInstance()
                .downloadOnly(UIData.create().setDownloadUrl(bean.getData().getUrl()).setTitle(bean.getMsg()).setContent(inStructionsStr));
        //强制更新，点击取消退出App
        if (bean.getData().getForceUpdate().equals("1")) {
            builder.setForceUpdateListener(new ForceUpdateListener() {
                @Override
                public void onShouldForceUpdate() {
                    AppUtils.exitApp();
                }
            });
        }
        //自定义dialog布局
        builder.setCustomVersionDialogListener(new CustomVersionDialogListener() {
            @Override
            public Dialog getCustomVersionDialog(Context context, UIData uiData) {
                // The library's default dialog is replaced by this layout, which shows the message
                // as title and the joined notes as content.
                final Dialog dialog = new Dialog(context, R.style.DDAlertDialog);
                dialog.setContentView(R.layout.dialog_version_update);
                TextView mTitle = dialog.findViewById(R.id.tv_dialog_title_content);
                mTitle.setText(uiData.getTitle());
                TextView mContent = dialog.findViewById(R.id.tv_dialog_content);
                mContent.setText(uiData.getContent());
                //点击对话框外无法取消
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }
        });
        builder.executeMission(MainActivity.this);
    }


    /**
     * Empty or "0" clears and hides the work badge and turns off hide-on-select. Any other value
     * must parse as an integer; above 99 it shows "99+", so "150" shows "99+" and "12" shows "12".
     * The non-empty branch shows the badge but does not turn hide-on-select back on.
     */
    public void setUnreadCount(String unReadCount) {
        if (TextUtils.isEmpty(unReadCount) || "0".equals(unReadCount)) {
            workBadge.setText("");
            workBadge.hide();
            workBadge.setHideOnSelect(false);
        } else {
            if (Integer.valueOf(unReadCount) > 99) {
                unReadCount = "99+";
            }
            workBadge.setText(unReadCount);
            workBadge.show();
        }

    }


    /**
     * Sums getNum over all entries; null, empty or a total of 0 or less passes "" so the badge
     * hides. Example: nums 3 and 5 give "8".
     */
    public void setWorkNumList(List<GetWorkNumResponse.DataBean> mWorkNumList){
        String unReadCountStr = "" ;
        if (mWorkNumList == null || mWorkNumList.isEmpty()){
            unReadCountStr = "" ;
        }else {
            int unReadCount = 0 ;
            for (GetWorkNumResponse.DataBean bean:mWorkNumList){
                unReadCount += bean.getNum();
            }
            if (unReadCount > 0){
                unReadCountStr = "" + unReadCount;
            }else {
                unReadCountStr = "" ;
            }
        }
        setUnreadCount(unReadCountStr);
    }


    /**
     * Delivered on the main thread, so the badge views are changed on the UI thread. An empty
     * count hides the home badge; otherwise the text is set as given, with no 99+ cap and no show
     * call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBadgeCount(MainBadgeCount mainBadgeCount) {
        if (TextUtils.isEmpty(mainBadgeCount.getCount())) {
            homeBadge.hide();
            homeBadge.setText("");
            homeBadge.setHideOnSelect(false);
        } else {
            homeBadge.setText(mainBadgeCount.getCount());
        }

    }

    /**
     * Like setUnreadCount, but a non-empty count only sets the text and does not call show. The
     * count must parse as an integer; "120" displays "99+".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBadgeCount(WorkBadgeCount workBadgeCount) {
        if (TextUtils.isEmpty(workBadgeCount.getCount())) {
            workBadge.setText("");
            workBadge.hide();
            workBadge.setHideOnSelect(false);
        } else {
            if (Integer.valueOf(workBadgeCount.getCount()) > 99) {
                workBadge.setText("99+");
            } else {
                workBadge.setText(workBadgeCount.getCount());
            }

        }
    }

    /**
     * Once-only guard: if several EBFinshActivity events arrive before finish takes effect, the
     * cleanup runs once.
     */
    boolean finishing = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishAcitvity(EBFinshActivity ebFinshActivity) {
        // Push is unregistered first, while the cached push token still exists. Phone and
        // mini-program openId are read before CacheUtils.clear and written back after, so only
        // they survive. Everything else in the cache, the database and BaseApplication's data is
        // dropped before LoginActivity opens.
        if (!finishing){
            finishing = true;
            unregisterPush();
            String phone = CacheUtils.getPhone();
            String phoneWxMiniOpenId = CacheUtils.getWxMiniOpenId();
            CacheUtils.clear();
            DbHelper.clearAll();
            BaseApplication.deleteData();
            CacheUtils.setPhone(phone);
            CacheUtils.setWxMiniOpenId(phoneWxMiniOpenId);
            openActivity(LoginActivity.class);
            CacheUtils.setLoginState(false);
            finish();
        }
    }


    /**
     * 注销推送
     */
    private void unregisterPush() {
        // Uses the same manufacturer split as onCreate. The cached push token goes to the Xiaomi
        // unset call and the HMS delete; JPush removes its alias with a fresh sequence from 0 to
        // 99.
        String manufacturer = DeviceUtils.getManufacturer();
        String token = CacheUtils.getPushToken();
        if (manufacturer.equals("Xiaomi")){
            MiPushClient.unsetAlias(BaseApplication.getContext(), token, null);
        }else if (manufacturer.equals("HUAWEI")){
            //删除Token
            HMSAgent.Push.deleteToken(token, new DeleteTokenHandler() {
                @Override
                public void onResult(int rst) {
                    Log.e("eeeeeee","删除华为推送Token:    "+rst);
                }
            });
        }else {
            //极光推送删除已注册的别名
             int sequence = new Random().nextInt(100);
            JPushInterface.deleteAlias(MainActivity.this, sequence);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled. The selection must hold at least one item,
        // since get(0) is read, and the whole list goes to the home fragment if it exists.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media = selectList.get(0);
                    String fileName = "";
                    // The name is the text after the last '/', taken from the compressed path when
                    // present, else the original path; "/sdcard/a/b.jpg" gives "b.jpg".
                    if (TextUtils.isEmpty(media.getCompressPath())) {
                        String filePath = media.getPath();
                        String[] pathArr = filePath.split("/");
                        fileName = pathArr[pathArr.length - 1];
                    } else {
                        String filePath = media.getCompressPath();
                        String[] pathArr = filePath.split("/");
                        fileName = pathArr[pathArr.length - 1];
                    }
                    if (homeFragment != null) {
                        homeFragment.uploadImages(selectList);
                    }
                    break;

            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Any progress indicator from the base class is hidden whenever the activity leaves the
        // screen.
        hideProgressBar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by restoreFragments and onRestoreInstanceState.
        outState.putInt("currentPosition", currentPosition);
    }

}
