package com.xiaomi.mipush.sdk;

/** Stand-in for a Xiaomi push message. */
public class MiPushMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
