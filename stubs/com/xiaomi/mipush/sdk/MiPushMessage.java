package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for MiPush (com.xiaomi.mipush.sdk.MiPushMessage): one pushed message, pass-through or
 * notification (isNotified). Serializable so that it travels in a broadcast to PushMessageReceiver.
 */
public class MiPushMessage implements Serializable {

    private String content;
    private String alias;
    private String topic;
    private String title;
    private String description;
    private boolean notified;
    private HashMap<String, String> extra = new HashMap<String, String>();

    public String getContent() {
        return content;
    }

    public String getAlias() {
        return alias;
    }

    public String getTopic() {
        return topic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Nothing in this stub sets notified, so a message constructed here reports false. In MiPush
     * it is true for notification messages.
     */
    public boolean isNotified() {
        return notified;
    }

    /**
     * Never null; empty when the message has no extras.
     */
    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra == null ? new HashMap<String, String>() : new HashMap<String, String>(extra);
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", alias=" + alias + ", topic=" + topic
                + ", title=" + title + ", description=" + description + ", notified=" + notified
                + ", extra=" + extra + "}";
    }
}
