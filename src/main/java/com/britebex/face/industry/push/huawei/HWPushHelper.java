package com.britebex.face.industry.push.huawei;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.britebex.face.industry.util.LogUtils;

public class HWPushHelper {

    private void onGetIntentHuaWei() {
        Intent intnetUri = new Intent("android.intent.action.VIEW", Uri.parse("zalderix://com.zalderix.simplify2.push/notification?action=open_wechat"));
        intnetUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intnetUri.setAction("android.intent.action.VIEW");
        LogUtils.e("hwpush", "intnetUri=" + intnetUri.toUri(Intent.URI_INTENT_SCHEME));
    }

    private void onGetIntentUriXiaoMi() {
        Intent uri = new Intent("android.intent.action.VIEW");
        ComponentName componentName = new ComponentName("com.zalderix.simplify2", "com.zalderix.simplify2.ui.TranslucentActivity");
        uri.setComponent(componentName);
        uri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String uriString = uri.toUri(Intent.URI_INTENT_SCHEME);
        LogUtils.e("xiaommipush", "uriString : " + uriString);

    }

}
