package com.meizu.cloud.pushsdk.platform.message;

/** Stand-in for the common part of Meizu's push status messages. */
public class BasicPushStatus {
    private String message;

    public String getMessage() {
        return message;
    }
}
