/*
 * Runs as the application object through Tinker's ApplicationLike: MultiDex and Tinker are
 * installed when the base context is attached, then onCreate sets up crash reporting, the static
 * context and instance, one push service chosen by device manufacturer, the X5 web core, Stetho
 * and a shared OkHttp client. The logged-in user's data sits in static fields that are loaded
 * lazily from CacheUtils and emptied by deleteData. Four upload services are started by methods
 * that, when offline, post a delayed handler message and retry every 10 seconds, with at most one
 * pending retry per service.
 */
package com.dd2007.app.wuguanban.base;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.view.Gravity;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dd2007.app.wuguanban.okhttp3.entity.response.LoginDataBean;
import com.dd2007.app.wuguanban.service.deviceWbPutIn.DeviceWbPutInService;
import com.dd2007.app.wuguanban.service.deviceXjPutIn.DeviceXjPutInService;
import com.dd2007.app.wuguanban.service.patrolTaskPutIn.PatrolTaskPutInService;
import com.dd2007.app.wuguanban.service.workorderTaskPutIn.WorkorderTaskPutInService;
import com.dd2007.app.wuguanban.tools.AppLog;
import com.dd2007.app.wuguanban.tools.CacheUtils;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.huawei.android.hms.agent.HMSAgent;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;

import okhttp3.OkHttpClient;

public class BaseApplication extends DefaultApplicationLike implements ComponentCallbacks2 {

    public static final String APP_ID = "YOUR_MI_PUSH_APP_ID";
    public static final String APP_KEY = "YOUR_MI_PUSH_APP_KEY";
    /**
     * Assigned in onCreate, so getInstance returns null before that.
     */
    public static BaseApplication mApplication;
    public static final String TAG = "com.dd2007.app.wuguanban";

    /**
     * Message codes for the retry handler, one per upload service; they only have to differ from
     * one another.
     */
    public static final int DEVICEXJ_10S = 100110;
    public static final int DEVICEWb_10S = 100210;
    public static final int PATROL_10S = 100310;
    public static final int WORKORDER_10S = 100410;

    /**
     * The getters for this field and the three strings below refill them from CacheUtils when null
     * or empty, so after deleteData the next getter reads the stored values again instead of
     * returning empty.
     */
    public static LoginDataBean.DataBean userBean;

    public static String userId;
    public static String token;
    public static String wyUrl;
    /**
     * Position last passed to setLatAndLng; held only in this instance.
     */
    public String lat;
    public String lng;

    public BaseApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                           long applicationStartElapsedTime, long applicationStartMillis,
                           Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillis, tinkerResultIntent);
    }

    public static synchronized BaseApplication getInstance() {
        return mApplication;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        BaseApplication.context = context;
    }

    /**
     * Application context, set in onCreate and null until then.
     */
    public static Context context;


    public static String getAndroid() {
        return "2.0";
    }



    /**
     * Clears only the in-memory copies; nothing here touches CacheUtils, which the getters then
     * read from again.
     */
    public static void deleteData() {
        token = "";
        userId="";
        userBean=null;
        wyUrl="";
    }

    /**
     * Returns the cached bean or loads it from CacheUtils; if that load also gives null, the field
     * stays null and the next call tries again.
     */
    public static LoginDataBean.DataBean getUserBean() {
        if (userBean == null) {
            userBean = CacheUtils.getUserBean();
        } else {
            return userBean;
        }
        return userBean;
    }

    public static void setUserBean(LoginDataBean.DataBean userBean) {
        BaseApplication.userBean = userBean;
    }

    public static String getUserId() {
        // isEmpty is true for both null and "", so an empty id also triggers a reload.
        if (TextUtils.isEmpty(userId)) {
            userId = CacheUtils.getUserId();
        } else {
            return userId;
        }
        return userId;
    }

    public static void setUserId(String userId) {
        BaseApplication.userId = userId;
    }

    public static String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = CacheUtils.getToken();
        } else {
            return token;
        }
        return token;
    }

    public static void setToken(String token) {
        BaseApplication.token = token;
    }

    public static String getWyUrl() {
        if (TextUtils.isEmpty(wyUrl)) {
            wyUrl = CacheUtils.getWyUrl();
        } else {
            return wyUrl;
        }
        return wyUrl;
    }

    public static void setWyUrl(String wyUrl) {
        BaseApplication.wyUrl = wyUrl;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //bugly
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);
        // context and mApplication have to be set before init and initTencentWeb, because MiPush
        // registration uses context and the X5 setup goes through mApplication.
        context = getApplication().getApplicationContext();
        mApplication = this;
        init();
        initTencentWeb();
        Stetho.initializeWithDefaults(context);
        // As a network interceptor, Stetho sees requests as they go over the wire; the client is
        // handed to OkHttpUtils so its request builders share it.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new StethoInterceptor())
                .build();
        OkHttpUtils.initClient(okHttpClient);
        //吐丝
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * Utils.init runs first because ToastUtils and other helpers from that library depend on it.
     * Only one push service is set up: HMS when the manufacturer equals "HUAWEI", MiPush when it
     * equals "Xiaomi" and this is the main process, and JPush otherwise. The comparison is exact,
     * so any other spelling falls through to JPush.
     */
    private void init() {
        Utils.init(getApplication());
        String manufacturer = DeviceUtils.getManufacturer();
        if (TextUtils.equals(manufacturer, "HUAWEI")) {
            HMSAgent.init(getApplication());
        } else if (TextUtils.equals(manufacturer, "Xiaomi")) {//小米推送初始化
            // Registers only from the main process, so other processes of the app do not register
            // a second time.
            if (shouldInit()) {
                MiPushClient.registerPush(context, APP_ID, APP_KEY);
            }
        } else {
            // 极光推送初始化
            JPushInterface.setDebugMode(true);
            JPushInterface.init(getApplication());
        }
    }

    private void initTencentWeb() {
        QbSdk.initX5Environment(mApplication.getApplication().getApplicationContext(), preInitCallback);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's in-memory image cache.
        Glide.get(getApplication()).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The trim level is always passed on. At TRIM_MEMORY_UI_HIDDEN, clearMemory() runs first as well,
        // just as it does on low memory.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(getApplication()).clearMemory();
        }
        Glide.get(getApplication()).trimMemory(level);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the time
        // onCreate sets up the SDKs.
        MultiDex.install(base);
        // 安装tinker
        Beta.installTinker(this);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Both callbacks are empty, so the outcome of X5 initialisation is not acted upon.
     */
    QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
        @Override
        public void onViewInitFinished(boolean isX5Core) {
            // x5内核初始化完成的回调

        }

        @Override
        public void onCoreInitFinished() {
        }
    };

    public void setLatAndLng(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Returns [lat, lng] only when both are non-empty and null otherwise, so callers must handle
     * null.
     */
    public String[] getLatAndLng() {
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            return new String[]{lat, lng};
        }
        return null;
    }

    /**
     * Every call returns a new builder, so callers share no request state.
     */
    public PostFormBuilder getOkHttpInstance() {
        return new PostFormBuilder();
    }

    public GetBuilder getOkHttpGet() {
        return new GetBuilder();
    }

    /**
     * 判断当前是否运行在主进程中
     */
    private boolean shouldInit() {
        // Returns true only when a running process has this pid and is named after the package,
        // which is the name of the default main process.
        ActivityManager am = ((ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getApplication().getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Delayed retries arrive here, and each case calls its start method again, which checks the
     * connection once more. A message leaves the queue before it is handled, so the hasMessages
     * guard in that method lets the retry through.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DEVICEXJ_10S:
                    startDeviceXjPutInService();
                    break;
                case DEVICEWb_10S:
                    startDeviceWbPutInService();
                    break;
                case PATROL_10S:
                    startPatrolTaskPutInService();
                    break;
                case WORKORDER_10S:
                    startWorkOrderTaskPutInService();
                    break;
            }
        }
    };

    /**
     * 有网络的时候判断是否需要调用设备巡检数据上传的服务
     */
    public void startDeviceXjPutInService() {
        // While a retry is queued, further calls are dropped, so repeated calls while offline
        // leave only one pending retry.
        if (handler.hasMessages(DEVICEXJ_10S)) {
            return;
        }
        if (NetworkUtils.isConnected()) {
            AppLog.log("DeviceXjPutInService--", "DeviceXjPutInService start:");
            // Started from the application context, so the service does not depend on any activity
            // still being alive.
            Intent intent = new Intent(BaseApplication.getContext(), DeviceXjPutInService.class);
            BaseApplication.getContext().startService(intent);
        } else {
            AppLog.log("DeviceXjPutInService--", "isConnected  false");
            // Offline, so a retry is posted after 10 * 1000 ms, or 10 seconds; this repeats every
            // 10 seconds until a connection is found.
            handler.sendEmptyMessageDelayed(DEVICEXJ_10S, 10 * 1000);
        }
    }

    /**
     * 有网络的时候判断是否需要调用设备维保数据上传的服务
     */
    public void startDeviceWbPutInService() {
        // Same guard, then start or retry, as startDeviceXjPutInService, keyed by DEVICEWb_10S.
        if (handler.hasMessages(DEVICEWb_10S)) {
            return;
        }
        if (NetworkUtils.isConnected()) {
            AppLog.log("DeviceWbPutInService--", "DeviceWbPutInService start:");
            Intent intent = new Intent(BaseApplication.getContext(), DeviceWbPutInService.class);
            BaseApplication.getContext().startService(intent);
        } else {
            AppLog.log("DeviceWbPutInService--", "isConnected  false");
            handler.sendEmptyMessageDelayed(DEVICEWb_10S, 10 * 1000);
        }
    }

    /**
     * 有网络的时候判断是否需要调用巡更任务数据上传的服务
     */
    public void startPatrolTaskPutInService() {
        // Same guard, then start or retry, as startDeviceXjPutInService, keyed by PATROL_10S.
        if (handler.hasMessages(PATROL_10S)) {
            return;
        }
        if (NetworkUtils.isConnected()) {
            AppLog.log("PatrolTaskPutInService--", "PatrolPutInService start:");
            Intent intent = new Intent(BaseApplication.getContext(), PatrolTaskPutInService.class);
            BaseApplication.getContext().startService(intent);
        } else {
            AppLog.log("PatrolTaskPutInService--", "isConnected  false");
            handler.sendEmptyMessageDelayed(PATROL_10S, 10 * 1000);
        }
    }

    /**
     * 有网络的时候判断是否需要调用工单任务数据上传的服务
     */
    public void startWorkOrderTaskPutInService() {
        // Same guard, then start or retry, as startDeviceXjPutInService, keyed by WORKORDER_10S.
        if (handler.hasMessages(WORKORDER_10S)) {
            return;
        }
        if (NetworkUtils.isConnected()) {
            AppLog.log("WorkOrderTaskPutInService--", "WorkOrderPutInService start:");
            Intent intent = new Intent(BaseApplication.getContext(), WorkorderTaskPutInService.class);
            BaseApplication.getContext().startService(intent);
        } else {
            AppLog.log("WorkOrderTaskPutInService--", "isConnected  false");
            handler.sendEmptyMessageDelayed(WORKORDER_10S, 10 * 1000);
        }
    }
}
