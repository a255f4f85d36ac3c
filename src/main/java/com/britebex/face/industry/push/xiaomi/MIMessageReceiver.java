/*
 * Receives Xiaomi push SDK callbacks by extending PushMessageReceiver. The message and
 * notification callbacks only log. onReceiveRegisterResult dispatches on the command name. When
 * the result code is 0 it copies the command's arguments into this receiver's fields. After any
 * command, if a registration id is held and the ROM is Xiaomi, it uploads that id through
 * ApiHelper. The fields are instance state, so they keep values only for as long as the same
 * receiver object handles later results.
 */
package com.britebex.face.industry.push.xiaomi;

import android.content.Context;

import com.britebex.face.industry.ExampleApplication;
import com.britebex.face.industry.R;
import com.britebex.face.industry.push.ApiHelper;
import com.britebex.face.industry.push.CollectionUtil;
import com.britebex.face.industry.push.RomUtils;
import com.britebex.face.industry.util.LogUtils;
import com.britebex.face.industry.util.StringUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MIMessageReceiver extends PushMessageReceiver {

    /**
     * Set only by a successful "register" result; the upload check at the end of
     * onReceiveRegisterResult reads it.
     */
    private String mRegId;
    /**
     * mStartTime and mEndTime are set together from the two arguments of a successful
     * "accept-time" result.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * Successful "set-alias" and "unset-alias" results both write their first argument here, so
     * the field holds the last alias named in either command.
     */
    private String mAlias;
    /**
     * Both the set and unset account results overwrite this field.
     */
    private String mAccount;
    /**
     * Both the subscribe and unsubscribe topic results overwrite this field.
     */
    private String mTopic;

    private static final String TAG = "MIMessageReceiver";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceivePassThroughMessage(context, miPushMessage);
        // For a pass-through message only its content is logged; the two notification callbacks
        // below log the title instead.
        LogUtils.e(TAG, "onReceivePassThroughMessage : " + miPushMessage.getContent());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        LogUtils.e(TAG, "onNotificationMessageArrived : " + miPushMessage.getTitle());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);
        LogUtils.e(TAG, "onNotificationMessageClicked : " + miPushMessage.getTitle());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandMessage) {
        super.onCommandResult(context, commandMessage);
        // The argument list is fetched here but only the reason is logged.
        List<String> arguments = commandMessage.getCommandArguments();
        CollectionUtil.isEmpty(arguments);
        LogUtils.e(TAG, "onCommandResult : " + commandMessage.getReason());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage commandMessage) {
        super.onReceiveRegisterResult(context, commandMessage);
        String command = commandMessage.getCommand();
        List<String> arguments = commandMessage.getCommandArguments();
        // Index checks give null instead of throwing when arguments are missing: for arguments
        // ["abc"], cmdArg1 is "abc" and cmdArg2 is null, and for a null list both are null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        // Commands are matched by exact string, and a result code of 0 counts as success. On
        // failure no field changes.
        if ("register".equals(command)) {
            if (commandMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;
                context.getString(R.string.register_success);
                LogUtils.i(TAG, "mRegId : " + mRegId);
            } else {
                context.getString(R.string.register_fail);
            }
        } else if ("set-alias".equals(command)) {
            if (commandMessage.getResultCode() == 0L) {
                mAlias = cmdArg1;
                context.getString(R.string.set_alias_success, mAlias);
            } else {
                context.getString(R.string.set_alias_fail, commandMessage.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (commandMessage.getResultCode() == 0L) {
                // On an unset, the field is still set to the returned argument rather than
                // cleared.
                mAlias = cmdArg1;
                context.getString(R.string.unset_alias_success, mAlias);
            } else {
                context.getString(R.string.unset_alias_fail, commandMessage.getReason());
            }
        } else if ("set-account".equals(command)) {
            if (commandMessage.getResultCode() == 0L) {
                mAccount = cmdArg1;
                context.getString(R.string.set_account_success, mAccount);
            } else {
                context.getString(R.string.set_account_fail, commandMessage.getReason());
            }
        } else if ("unset-account".equals(command)) {
            if (commandMessage.getResultCode() == 0L) {
                mAccount = cmdArg1;
                context.getString(R.string.unset_account_success, mAccount);
            } else {
                context.getString(R.string.unset_account_fail, commandMessage.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            if (commandMessage.getResultCode() == 0L) {
                mTopic = cmdArg1;
                context.getString(R.string.subscribe_topic_success, mTopic);
            } else {
                context.getString(R.string.subscribe_topic_fail, commandMessage.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (commandMessage.getResultCode() == 0L) {
                mTopic = cmdArg1;
                context.getString(R.string.unsubscribe_topic_success, mTopic);
            } else {
                context.getString(R.string.unsubscribe_topic_fail, commandMessage.getReason());
            }
        } else if ("accept-time".equals(command)) {
            // "accept-time" is the only command here that uses two arguments, taken as start and
            // end in that order.
            if (commandMessage.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                context.getString(R.string.set_accept_time_success, mStartTime, mEndTime);
            } else {
                context.getString(R.string.set_accept_time_fail, commandMessage.getReason());
            }
        } else {
            // An unrecognised command changes no field and falls through to the upload check.
            commandMessage.getReason();
        }
        // This check runs after every command result, not only "register". Once mRegId is set on
        // this instance, each later result uploads the same id again.
        if (!StringUtils.isEmpty(mRegId) && RomUtils.isXiaomi()) {
            ApiHelper.getInstance().onUploadDeviceInfo(ExampleApplication.getInstance(), mRegId);
        }
    }

}
