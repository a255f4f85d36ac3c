package com.xuexiang.xui.utils;

import com.xuexiang.xui.XUI;

/** Stand-in for XUI's resource helper: reads resources through the context given to XUI.init. */
public class ResUtils {
    public static String getString(int resId) {
        return XUI.getContext().getString(resId);
    }
}
