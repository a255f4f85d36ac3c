/*
 * Wrappers over android.util.Log: the overloads without a tag log under FaceIndustry, the others
 * under the caller's tag, and e(msg, tr) also logs the throwable's stack trace.
 */
package com.britebex.face.industry.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "FaceIndustry";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
