package com.baidu.idl.face.platform.ui.utils;

/** Stand-in for the face SDK's holder of the image handed between screens. */
public class IntentUtil {
    private static final IntentUtil INSTANCE = new IntentUtil();
    private String mBase64Img;
    private String mSecBase64Img;

    public static IntentUtil getInstance() {
        return INSTANCE;
    }

    public void setBase64Img(String base64Img) {
        mBase64Img = base64Img;
    }

    public void setSecBase64Img(String secBase64Img) {
        mSecBase64Img = secBase64Img;
    }
}
