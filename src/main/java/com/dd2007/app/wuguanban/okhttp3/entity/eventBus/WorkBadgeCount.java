/*
 * Immutable event wrapping the badge text, stored exactly as passed, including null.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.eventBus;

/**
 * 工作台角标数字（文本，空串表示清除角标）。
 */
public class WorkBadgeCount {
    private String count;

    public WorkBadgeCount(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }
}
