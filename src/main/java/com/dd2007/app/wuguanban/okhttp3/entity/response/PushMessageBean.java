/*
 * Holds only url with a getter, so a payload without that key leaves it null.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.response;

import java.io.Serializable;

/**
 * 推送附加数据（EXTRA 里的 JSON）：{url}，点通知时按 url 打开对应界面。
 */
public class PushMessageBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
