package com.xuexiang.xrouter.launcher;

import android.net.Uri;

import com.xuexiang.xrouter.facade.Postcard;

/** Stand-in for XRouter's launcher: builds a Postcard for a URI. */
public class XRouter {
    private static final XRouter INSTANCE = new XRouter();

    public static XRouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(Uri uri) {
        return new Postcard(uri);
    }
}
