package com.britebex.face.industry.baiduface.utils.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a registered object, taking one NetWorkState, that NetWorkMonitorManager
 * calls when the connection changes to one of the filter's states.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NetWorkMonitor {
    NetWorkState[] monitorFilter() default {NetWorkState.NONE, NetWorkState.WIFI, NetWorkState.GPRS};
}
