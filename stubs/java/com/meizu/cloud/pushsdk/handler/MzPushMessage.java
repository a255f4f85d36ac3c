package com.meizu.cloud.pushsdk.handler;

/** Stand-in for a Meizu notification message. */
public class MzPushMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
