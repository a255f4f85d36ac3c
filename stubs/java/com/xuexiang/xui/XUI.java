package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the XUI library's entry point (com.xuexiang.xui): keeps the application context
 * that its toasts and resource helpers use.
 */
public class XUI {
    private static Application sContext;
    private static boolean sDebug;

    public static void init(Application context) {
        sContext = context;
    }

    public static void debug(boolean isDebug) {
        sDebug = isDebug;
    }

    public static Context getContext() {
        return sContext;
    }
}
