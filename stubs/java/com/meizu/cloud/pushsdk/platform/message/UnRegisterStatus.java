package com.meizu.cloud.pushsdk.platform.message;

/** Stand-in for a Meizu push status message. */
public class UnRegisterStatus extends BasicPushStatus {
}
