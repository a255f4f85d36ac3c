/*
 * Receives Meizu push SDK callbacks by extending MzPushMessageReceiver and logs each event. The
 * registration status callback is the only one with an effect beyond logging: when the device is a
 * Meizu ROM and the push id is non-empty, it sends that id to the server through ApiHelper. The
 * class holds no state besides its log tag, so each callback stands alone and the order of calls
 * does not matter.
 */
package com.britebex.face.industry.push.meizu;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.britebex.face.industry.ExampleApplication;
import com.britebex.face.industry.push.ApiHelper;
import com.britebex.face.industry.push.RomUtils;
import com.britebex.face.industry.util.LogUtils;
import com.britebex.face.industry.util.StringUtils;

public class MZPushReceiver extends MzPushMessageReceiver {

    private static final String TAG = "MZPushReceiver";

    @Override
    public void onRegister(Context context, String pushId) {
        // The super call keeps the SDK's default handling, and this override then only logs.
        super.onRegister(context, pushId);
        LogUtils.e(TAG + ":pushId : " + pushId);
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // A null status is skipped entirely, so nothing is logged and no upload happens.
        if (registerStatus != null) {
            LogUtils.e(TAG, "onRegisterStatus " +
                    "\npushId : " + registerStatus.getPushId());
            final String pushId = registerStatus.getPushId();
            // The upload needs both checks to pass: on a non-Meizu ROM, or with a null or empty
            // id, the id is only logged. It uses the application instance rather than the callback
            // context.
            if (RomUtils.isMeizu() && !StringUtils.isEmpty(pushId)) {
                ApiHelper.getInstance().onUploadDeviceInfo(ExampleApplication.getInstance(), pushId);
            }
        }
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        // This callback only logs the unregister message; it does not undo the earlier upload.
        if (unRegisterStatus != null) {
            LogUtils.e(TAG, "onUnRegisterStatus " +
                    "\nmessage : " + unRegisterStatus.getMessage());

        }
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        // Like the other status callbacks, this one ignores a null status and only logs.
        if (pushSwitchStatus != null) {
            LogUtils.e(TAG, "onPushStatus " +
                    "\npushId : " + pushSwitchStatus.getPushId() +
                    "\n status : " + pushSwitchStatus.getMessage());
        }
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        if (subTagsStatus != null) {
            // Only the size of the tag list is logged, not the tags, so this relies on
            // getTagList() returning a list.
            LogUtils.e(TAG, "onSubTagsStatus " +
                    "\ntagList.size : " + subTagsStatus.getTagList().size());
        }
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        if (subAliasStatus != null) {
            LogUtils.e(TAG, "onSubAliasStatus " +
                    "\nmessage : " + subAliasStatus.getMessage());
        }
    }

    @Override
    public void onMessage(Context context, String s) {
        // Each of the three onMessage overloads forwards to super first and then logs what it
        // received.
        super.onMessage(context, s);
        LogUtils.e(TAG, "s : " + s);
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        LogUtils.e(TAG, "s : " + intent.toString());
    }

    @Override
    public void onMessage(Context context, String s, String s1) {
        super.onMessage(context, s, s1);
        LogUtils.e(TAG, "\ns : " + s + "\n s1 : " + s1);
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationArrived(context, mzPushMessage);
        // Unlike the status callbacks, the notification callbacks read the message without a null
        // check, so they expect the SDK to pass a message.
        LogUtils.e(TAG, "onNotificationArrived" +
                "\ntitle : " + mzPushMessage.getTitle() +
                "\ncontent : " + mzPushMessage.getContent());
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationClicked(context, mzPushMessage);
        LogUtils.e(TAG, "onNotificationClicked" +
                "\ntitle : " + mzPushMessage.getTitle() +
                "\ncontent : " + mzPushMessage.getContent());
    }

    @Override
    public void onNotifyMessageArrived(Context context, String s) {
        // Only the raw string is logged; no parsing or upload happens here.
        super.onNotifyMessageArrived(context, s);
        LogUtils.e(TAG, "onNotifyMessageArrived" +
                "\ns : " + s);
    }
}
