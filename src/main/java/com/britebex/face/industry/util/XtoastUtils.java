/*
 * Wraps XToast in static one-line calls for five styles, normal, error, success, info and warning,
 * each taking either text or a string resource, with an optional duration. Every call shows its
 * toast at once against XUI.getContext(), so XUI must be initialised before the first call. The
 * shared XToast configuration is applied once, when the class is first loaded.
 */
package com.britebex.face.industry.util;

import androidx.annotation.StringRes;

import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.toast.XToast;

//全局Toast工具类

public final class XtoastUtils {

    static {
        // Runs once on class load, before any toast from this class: sets the library's shared
        // alpha to 200 and turns off queueing. Being shared configuration, it also applies to
        // XToast calls made elsewhere after this class loads.
        XToast.Config.get()
                .setAlpha(200)
                .allowQueue(false);
    }

    private XtoastUtils() {
        // Throwing here also blocks instantiation through reflection, not only through ordinary
        // code.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void toast(CharSequence text) {
        XToast.normal(XUI.getContext(), text).show();
    }

    public static void toast(@StringRes int resId) {
        XToast.normal(XUI.getContext(), resId).show();
    }

    public static void toast(CharSequence text, int duration) {
        XToast.normal(XUI.getContext(), text, duration).show();
    }

    public static void toast(@StringRes int resId, int duration) {
        XToast.normal(XUI.getContext(), resId, duration).show();
    }

    public static void error(CharSequence text) {
        XToast.error(XUI.getContext(), text).show();
    }

    public static void error(Exception exception) {
        // Only the exception's message text is shown, not its type or stack trace.
        XToast.error(XUI.getContext(), exception.getMessage()).show();
    }

    public static void error(@StringRes int resId) {
        XToast.error(XUI.getContext(), resId).show();
    }
    public static void error(CharSequence text, int duration) {
        XToast.error(XUI.getContext(), text, duration).show();
    }

    public static void error(@StringRes int resId, int duration) {
        XToast.error(XUI.getContext(), resId, duration).show();
    }

    public static void success(CharSequence text) {
        XToast.success(XUI.getContext(), text).show();
    }

    public static void success(@StringRes int resId) {
        XToast.success(XUI.getContext(), resId).show();
    }

    public static void success(CharSequence text, int duration) {
        XToast.success(XUI.getContext(), text, duration).show();
    }

    public static void success(@StringRes int resId, int duration) {
        XToast.success(XUI.getContext(), resId, duration).show();
    }

    public static void info(CharSequence text) {
        XToast.info(XUI.getContext(), text).show();
    }

    public static void info(@StringRes int resId) {
        XToast.info(XUI.getContext(), resId).show();
    }

    public static void info(CharSequence text, int duration) {
        XToast.info(XUI.getContext(), text, duration).show();
    }

    public static void info(@StringRes int resId, int duration) {
        XToast.info(XUI.getContext(), resId, duration).show();
    }

    public static void warning(CharSequence text) {
        XToast.warning(XUI.getContext(), text).show();
    }

    public static void warning(@StringRes int resId) {
        XToast.warning(XUI.getContext(), resId).show();
    }

    public static void warning(CharSequence text, int duration) {
        XToast.warning(XUI.getContext(), text, duration).show();
    }

    public static void warning(@StringRes int resId, int duration) {
        XToast.warning(XUI.getContext(), resId, duration).show();
    }

}
