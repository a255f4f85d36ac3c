package com.britebex.face.industry.baiduface.utils.network;

/** The connection: none, Wi-Fi, or a mobile network (GPRS). */
public enum NetWorkState {
    NONE,
    WIFI,
    GPRS
}
