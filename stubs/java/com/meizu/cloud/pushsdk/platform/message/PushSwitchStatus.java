package com.meizu.cloud.pushsdk.platform.message;

/** Stand-in for a Meizu push status that carries the device's push id. */
public class PushSwitchStatus extends BasicPushStatus {
    private String pushId;

    public String getPushId() {
        return pushId;
    }
}
