/*
 * Builds two Android intents for push notification handling and logs each one as an intent-scheme
 * URI string; neither private method returns or starts the intent.
 */
package com.britebex.face.industry.push.huawei;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.britebex.face.industry.util.LogUtils;

public class HWPushHelper {

    private void onGetIntentHuaWei() {
        // The VIEW intent carries a custom-scheme URI whose query holds the requested action.
        Intent intentUri = new Intent("android.intent.action.VIEW", Uri.parse("zalderix://com.zalderix.simplify2.push/notification?action=open_wechat"));
        intentUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentUri.setAction("android.intent.action.VIEW");
        // URI_INTENT_SCHEME turns the intent, including its flags, into a single "intent:" string.
        LogUtils.e("hwpush", "intnetUri=" + intentUri.toUri(Intent.URI_INTENT_SCHEME));
    }

    private void onGetIntentUriXiaoMi() {
        Intent intent = new Intent("android.intent.action.VIEW");
        // An explicit component pins the intent to one activity by package and class name, so no
        // URI matching is involved.
        ComponentName componentName = new ComponentName("com.zalderix.simplify2", "com.zalderix.simplify2.ui.TranslucentActivity");
        intent.setComponent(componentName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String uriString = intent.toUri(Intent.URI_INTENT_SCHEME);
        LogUtils.e("xiaommipush", "uriString : " + uriString);

    }

}
