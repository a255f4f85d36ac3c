package com.baidu.liantian.ac;

import android.content.Context;

/** Stand-in for Baidu's security SDK: it passes nothing and checks nothing here. */
public class LH {
    public static void setAgreePolicy(Context context, boolean agree) {
    }

    public static void init(Context context, String licenseId, String apiKey, String secretKey) {
    }
}
