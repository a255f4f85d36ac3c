package com.britebex.face.industry.baiduface.model;

/**
 * Keys of the face and security SDKs. They come with the licence that the company gets from
 * the SDK's maker; none is in this source, so the licence check refuses until they are filled.
 */
public class Config {
    public static String licenseID = "YOUR_LICENSE_ID";
    public static String licenseFileName = "idl-license.face-android";
    public static String apiKey = "YOUR_API_KEY";
    public static String secretKey = "YOUR_SECRET_KEY";
}
