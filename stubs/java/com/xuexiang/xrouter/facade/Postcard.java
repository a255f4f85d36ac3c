package com.xuexiang.xrouter.facade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.xuexiang.xrouter.facade.callback.NavCallback;

/**
 * Stand-in for XRouter's Postcard: navigation starts the app's own activity that handles the URI
 * and reports onArrival, or onLost when none does.
 */
public class Postcard {
    private final Uri mUri;

    public Postcard(Uri uri) {
        mUri = uri;
    }

    public void navigation(Context context, NavCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, mUri).setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            callback.onLost(this);
            return;
        }
        context.startActivity(intent);
        callback.onArrival(this);
    }
}
