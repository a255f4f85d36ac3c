package com.baidu.idl.face.platform.model;

/** Stand-in for a captured face image, plain and encrypted base64, as the camera hands it over. */
public class ImageInfo {
    private final String base64;
    private final String secBase64;

    public ImageInfo(String base64, String secBase64) {
        this.base64 = base64;
        this.secBase64 = secBase64;
    }

    public String getBase64() {
        return base64;
    }

    public String getSecBase64() {
        return secBase64;
    }
}
