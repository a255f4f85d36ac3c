/*
 * Only arrival and loss are reported here, with no found or interrupt callbacks.
 */
package com.xuexiang.xrouter.facade.callback;

import com.xuexiang.xrouter.facade.Postcard;

/** Stand-in for XRouter's navigation callback. */
public abstract class NavCallback {
    public abstract void onArrival(Postcard postcard);

    public void onLost(Postcard postcard) {
    }
}
