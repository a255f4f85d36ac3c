package com.britebex.face.industry.push;

import android.os.Build;

/** Tells the phone's maker, whose push service the app registers with. */
public class RomUtils {
    public static boolean isMeizu() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
