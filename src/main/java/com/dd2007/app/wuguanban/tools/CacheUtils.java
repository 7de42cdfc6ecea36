/*
 * Keeps values as key-value pairs in one private SharedPreferences file, through small put and get
 * helpers that write with apply and read missing text back as "". Most keys are fixed strings.
 * putCache and getCache add the "cache_" prefix to free keys so they stay apart from those fixed
 * keys. saveUserInfo writes all user fields in one edit, and getUserBean rebuilds the user from
 * them, taking the user id key as the sign that a login was saved. clear wipes the whole file,
 * including the account and the flags.
 */
package com.dd2007.app.wuguanban.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.okhttp3.entity.response.LoginDataBean;

/**
 * 本地缓存（SharedPreferences）：账号、登录用户信息、推送标记和离线时显示的接口数据。
 */
public class CacheUtils {
    /**
     * Name of the preferences file; renaming it leaves existing values behind in the old file.
     */
    private static final String PREFS_NAME = "wuguanban_cache";

    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_CONTRACT_NO = "contractNo";
    private static final String KEY_WY_URL = "wyUrl";
    // saveUserInfo
    private static final String KEY_HEAD_IMG = "headImg";
    private static final String KEY_SEX = "sex";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_DEPARTMENT = "department";
    private static final String KEY_DUTY = "duty";
    private static final String KEY_CODE = "code";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ANDROID = "android";
    private static final String KEY_MODULES = "modules";
    private static final String KEY_USER_SYSTEM_TYPE = "userSystemType";

    private static final String KEY_ORDER_BTN_QX = "orderBtnQx";
    private static final String KEY_PUSH_TOKEN = "pushToken";
    private static final String KEY_PUSH_ALIAS = "pushAlias";
    private static final String KEY_WX_MINI_OPEN_ID = "wxMiniOpenId";
    private static final String KEY_LOGIN_STATE = "loginState";
    private static final String KEY_FIRST_LAUNCH = "firstLaunch";
    private static final String KEY_HELP_READ = "helpRead";
    private static final String KEY_MODULES_CACHE = "modulesCache";
    private static final String KEY_MAIN_REPORT_CACHE = "mainReportCache";
    /**
     * Prefix for putCache keys; for example, putCache("list", v) stores under "cache_list".
     */
    private static final String KEY_CACHE_PREFIX = "cache_";

    /**
     * Looked up on every call; Android returns the same preferences object for the same name, so
     * repeated lookups are cheap.
     */
    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        // apply writes to disk in the background, but a get right after already sees the value,
        // because the in-memory copy is updated at once.
        prefs().edit().putString(key, value).apply();
    }

    /** The stored text, or "" when there is none. */
    private static String get(String key) {
        String value = prefs().getString(key, "");
        return value == null ? "" : value;
    }

    /** 清空所有缓存 */
    public static void clear() {
        // This also removes the first-launch and help flags, so the guide shows again after a
        // clear.
        prefs().edit().clear().apply();
    }

    // ---------------------------------------------------------------- 账号

    public static void saveAccount(String account) {
        put(KEY_ACCOUNT, account);
    }

    public static String getAccount() {
        return get(KEY_ACCOUNT);
    }

    public static void savePassword(String password) {
        put(KEY_PASSWORD, password);
    }

    public static String getPassword() {
        return get(KEY_PASSWORD);
    }

    public static void saveContractNo(String contractNo) {
        put(KEY_CONTRACT_NO, contractNo);
    }

    /** The push alias is this prefix (the contract no. saved at login) followed by the phone. */
    public static String getAliasPrefix() {
        return get(KEY_CONTRACT_NO);
    }

    public static void saveWyUrl(String wyUrl) {
        put(KEY_WY_URL, wyUrl);
    }

    public static String getWyUrl() {
        return get(KEY_WY_URL);
    }

    // ---------------------------------------------------------------- 登录用户

    public static void saveUserInfo(String headImg, String sex, String userName, String userId, String mobile,
                                    String nickname, String department, String duty, String code, String token,
                                    String android, String modules, int userSystemType) {
        // All fields go in one edit, so they are written together. A null text argument removes
        // its key, and getUserBean then reads that field back as null.
        prefs().edit()
                .putString(KEY_HEAD_IMG, headImg)
                .putString(KEY_SEX, sex)
                .putString(KEY_USER_NAME, userName)
                .putString(KEY_USER_ID, userId)
                .putString(KEY_MOBILE, mobile)
                .putString(KEY_NICKNAME, nickname)
                .putString(KEY_DEPARTMENT, department)
                .putString(KEY_DUTY, duty)
                .putString(KEY_CODE, code)
                .putString(KEY_TOKEN, token)
                .putString(KEY_ANDROID, android)
                .putString(KEY_MODULES, modules)
                .putInt(KEY_USER_SYSTEM_TYPE, userSystemType)
                .apply();
    }

    /** The logged-in user rebuilt from saveUserInfo (and the contract no.), or null when none was saved. */
    public static LoginDataBean.DataBean getUserBean() {
        SharedPreferences sp = prefs();
        // Only the user id key decides; if userId was saved as null, the key is absent and no user
        // is returned.
        if (!sp.contains(KEY_USER_ID)) {
            return null;
        }
        LoginDataBean.DataBean bean = new LoginDataBean.DataBean();
        bean.setHeadImg(sp.getString(KEY_HEAD_IMG, null));
        bean.setSex(sp.getString(KEY_SEX, null));
        bean.setUserName(sp.getString(KEY_USER_NAME, null));
        bean.setUserId(sp.getString(KEY_USER_ID, null));
        bean.setMobile(sp.getString(KEY_MOBILE, null));
        bean.setNickname(sp.getString(KEY_NICKNAME, null));
        bean.setDepartment(sp.getString(KEY_DEPARTMENT, null));
        bean.setDuty(sp.getString(KEY_DUTY, null));
        bean.setCode(sp.getString(KEY_CODE, null));
        bean.setToken(sp.getString(KEY_TOKEN, null));
        bean.setAndroid(sp.getString(KEY_ANDROID, null));
        bean.setModules(sp.getString(KEY_MODULES, null));
        // 0 when no type was saved.
        bean.setUserSystemType(sp.getInt(KEY_USER_SYSTEM_TYPE, 0));
        // This value comes from saveContractNo, not from saveUserInfo, so it is null until
        // saveContractNo has run.
        bean.setContractNO(sp.getString(KEY_CONTRACT_NO, null));
        return bean;
    }

    public static String getUserId() {
        return get(KEY_USER_ID);
    }

    public static String getToken() {
        return get(KEY_TOKEN);
    }

    public static String getHeadIcon() {
        return get(KEY_HEAD_IMG);
    }

    /** The user's mobile, saved at login; kept across logout by MainActivity. */
    public static String getPhone() {
        return get(KEY_MOBILE);
    }

    public static void setPhone(String phone) {
        // Writes the same key as saveUserInfo's mobile, so getUserBean also returns this phone.
        put(KEY_MOBILE, phone);
    }

    // ---------------------------------------------------------------- 推送

    /** 推送 token（华为） */
    public static void savePushToken(String pushToken) {
        put(KEY_PUSH_TOKEN, pushToken);
    }

    public static String getPushToken() {
        return get(KEY_PUSH_TOKEN);
    }

    public static void setPushAlias(String alias) {
        put(KEY_PUSH_ALIAS, alias);
    }

    public static String getWxMiniOpenId() {
        return get(KEY_WX_MINI_OPEN_ID);
    }

    public static void setWxMiniOpenId(String openId) {
        put(KEY_WX_MINI_OPEN_ID, openId);
    }

    // ---------------------------------------------------------------- 状态

    public static void setLoginState(boolean loggedIn) {
        prefs().edit().putBoolean(KEY_LOGIN_STATE, loggedIn).apply();
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        prefs().edit().putBoolean(KEY_FIRST_LAUNCH, firstLaunch).apply();
    }

    /** The guide shows on the first launch, until setFirstLaunch(false). */
    public static boolean isShowGuideView() {
        // Defaults to true, so a fresh install or a cleared cache shows the guide.
        return prefs().getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public static void setHelpRead() {
        prefs().edit().putBoolean(KEY_HELP_READ, true).apply();
    }

    public static boolean isHelpRead() {
        // False until setHelpRead; only clear sets it back.
        return prefs().getBoolean(KEY_HELP_READ, false);
    }

    // ---------------------------------------------------------------- 接口数据

    /** 工单按钮权限：按钮名称，逗号分隔 */
    public static void saveOrderBtnQx(String btnNames) {
        put(KEY_ORDER_BTN_QX, btnNames);
    }

    /**
     * Returns what saveOrderBtnQx stored, or "" when nothing is stored.
     */
    public static String getButtonNames() {
        return get(KEY_ORDER_BTN_QX);
    }

    public static void saveModulesCache(String json) {
        put(KEY_MODULES_CACHE, json);
    }

    public static String getModulesCache() {
        return get(KEY_MODULES_CACHE);
    }

    public static void saveMainReportCache(String json) {
        put(KEY_MAIN_REPORT_CACHE, json);
    }

    public static String getMainReportCache() {
        return get(KEY_MAIN_REPORT_CACHE);
    }

    public static void putCache(String key, String value) {
        put(KEY_CACHE_PREFIX + key, value);
    }

    public static String getCache(String key) {
        // Reads back what putCache stored under the same key, or "" when nothing is stored.
        return get(KEY_CACHE_PREFIX + key);
    }
}
