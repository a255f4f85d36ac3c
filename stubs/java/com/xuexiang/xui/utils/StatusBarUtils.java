package com.xuexiang.xui.utils;

import android.app.Activity;
import android.view.WindowManager;

/** Stand-in for XUI's status bar helper: lets the content draw under a translucent status bar. */
public class StatusBarUtils {
    public static void translucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
