package com.baidu.idl.face.platform.utils;

import android.util.Base64;

/** Stand-in for the face SDK's base64 helper. */
public class Base64Utils {
    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }
}
