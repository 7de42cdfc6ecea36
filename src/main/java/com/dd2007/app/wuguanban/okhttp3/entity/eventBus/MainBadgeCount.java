/*
 * Immutable event wrapping the badge text, stored exactly as passed, including null.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.eventBus;

/**
 * 首页角标数字（文本，空串表示清除角标）。
 */
public class MainBadgeCount {
    private String count;

    public MainBadgeCount(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }
}
