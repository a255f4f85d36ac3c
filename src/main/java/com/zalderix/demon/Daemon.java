package com.zalderix.demon;

import android.content.Context;

import com.zalderix.demon.utils.Utils;

/**
 * Sets up the device helpers with the application and keeps the collection service's settings.
 */
public class Daemon {
    private static final Daemon INSTANCE = new Daemon();
    private String appId;
    private String host;
    private String port;

    public static Daemon getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String host, String port) {
        Utils.init(context);
        this.appId = appId;
        this.host = host;
        this.port = port;
    }
}
