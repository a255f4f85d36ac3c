/*
 * Dispatches connectivity changes to annotated methods. init registers one broadcast receiver for
 * CONNECTIVITY_ACTION. register scans an object's public methods for @NetWorkMonitor ones that
 * take a single NetWorkState and caches them in a concurrent map. On each broadcast the current
 * state is worked out, and each cached method whose filter contains it is invoked by reflection.
 * Registered objects stay referenced here until unregister is called.
 */
package com.britebex.face.industry.baiduface.utils.network;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.britebex.face.industry.network.NetWorkUtils;
import com.britebex.face.industry.util.LogUtils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Watches the connection and, on each change, calls the registered objects' @NetWorkMonitor
 * methods whose filter holds the new state.
 */
public class NetWorkMonitorManager {
    private static final NetWorkMonitorManager INSTANCE = new NetWorkMonitorManager();
    /**
     * Keyed by the object itself, so registering the same object again replaces its cached methods
     * instead of adding an entry. ConcurrentHashMap lets register and unregister run while a
     * broadcast iterates.
     */
    private final Map<Object, Method[]> registered = new ConcurrentHashMap<>();

    public static NetWorkMonitorManager getInstance() {
        return INSTANCE;
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetWorkUtils.isNetworkAvailable(context);
    }

    public void init(Application application) {
        // Registered on the application, so the receiver lives as long as the process. Each init
        // call adds another receiver, and each one notifies separately.
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notifyState(currentState(context));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void register(Object object) {
        // getMethods returns only public methods, inherited ones included, so a non-public
        // annotated method is never called.
        registered.put(object, Arrays.stream(object.getClass().getMethods())
                .filter(m -> m.isAnnotationPresent(NetWorkMonitor.class)
                        && Arrays.equals(m.getParameterTypes(), new Class<?>[]{NetWorkState.class}))
                .toArray(Method[]::new));
    }

    public void unregister(Object object) {
        registered.remove(object);
    }

    private static NetWorkState currentState(Context context) {
        // Type codes 2 and 3 from getapntype (mobile and other networks) both map to GPRS.
        switch (NetWorkUtils.getapntype(context)) {
            case 0:
                return NetWorkState.NONE;
            case 1:
                return NetWorkState.WIFI;
            default:
                return NetWorkState.GPRS;
        }
    }

    private void notifyState(NetWorkState state) {
        for (Map.Entry<Object, Method[]> entry : registered.entrySet()) {
            for (Method method : entry.getValue()) {
                // For example, a method whose monitorFilter is {WIFI} is skipped when the state is
                // NONE and called when it is WIFI. The default filter takes all three states.
                if (Arrays.asList(method.getAnnotation(NetWorkMonitor.class).monitorFilter()).contains(state)) {
                    try {
                        // Invoked on the thread that delivers the broadcast, which is the main
                        // thread for a receiver registered without a handler.
                        method.invoke(entry.getKey(), state);
                    } catch (Exception e) {
                        // A failing method is logged and does not stop the remaining ones.
                        LogUtils.e("网络状态回调失败", e);
                    }
                }
            }
        }
    }
}
