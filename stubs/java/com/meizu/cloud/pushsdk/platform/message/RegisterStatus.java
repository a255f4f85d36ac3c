package com.meizu.cloud.pushsdk.platform.message;

/** Stand-in for a Meizu push status that carries the device's push id. */
public class RegisterStatus extends BasicPushStatus {
    private String pushId;

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
