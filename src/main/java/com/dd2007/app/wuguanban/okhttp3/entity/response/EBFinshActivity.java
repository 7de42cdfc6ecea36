/*
 * A marker event that stores no fields, so receivers react to its type alone.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.response;

/**
 * 退出登录事件：收到后主界面清理本地数据并回到登录页。
 */
public class EBFinshActivity {

    public EBFinshActivity(boolean finish) {
    }
}
