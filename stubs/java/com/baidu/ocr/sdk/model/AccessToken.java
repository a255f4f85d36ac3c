package com.baidu.ocr.sdk.model;

/** Stand-in for the OCR SDK's access token. */
public class AccessToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
