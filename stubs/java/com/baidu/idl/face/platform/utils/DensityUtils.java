package com.baidu.idl.face.platform.utils;

import android.content.Context;

/** Stand-in for the face SDK's density helper. */
public class DensityUtils {
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
