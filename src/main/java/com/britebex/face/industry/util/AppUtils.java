package com.britebex.face.industry.util;

import android.content.Context;
import android.provider.Settings;

public class AppUtils {
    /** The device's Android id, sent with each sign-in record as its equipment. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
