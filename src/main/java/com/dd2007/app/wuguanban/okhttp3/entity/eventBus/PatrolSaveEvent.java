/*
 * Event with one mutable flag. A sender reporting a local-only save must call setWeb(false) before
 * sending it.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.eventBus;

/**
 * 巡查任务已保存。web 为 true 表示已提交到服务器（默认），false 表示只存在本地。
 */
public class PatrolSaveEvent {
    private boolean web = true;

    public boolean isWeb() {
        return web;
    }

    public void setWeb(boolean web) {
        this.web = web;
    }
}
