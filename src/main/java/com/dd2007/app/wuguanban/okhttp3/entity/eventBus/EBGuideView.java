/*
 * Immutable event whose flag and view id are both fixed by the constructor. targetViewId is a
 * plain int that the receiver must resolve to a view itself.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.eventBus;

/**
 * 请求首页显示引导：是否显示，以及引导指向的控件 id。
 */
public class EBGuideView {
    private boolean showGuide;
    private int targetViewId;

    public EBGuideView(boolean showGuide, int targetViewId) {
        this.showGuide = showGuide;
        this.targetViewId = targetViewId;
    }

    public boolean isShowGuide() {
        return showGuide;
    }

    public int getTargetViewId() {
        return targetViewId;
    }
}
