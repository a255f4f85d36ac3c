/*
 * Tints the system toast's own view instead of building XUI's custom layout, so no icon appears
 * beside the text.
 */
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for XUI's XToast: Android toasts tinted by kind (normal, error, success, info,
 * warning), with the alpha and queueing of XToast.Config.
 */
public class XToast {
    private static Toast sLastToast;

    public static class Config {
        private static final Config INSTANCE = new Config();
        private int alpha = 255;
        private boolean allowQueue = true;

        public static Config get() {
            return INSTANCE;
        }

        public Config setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        public Config allowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }
    }

    public static Toast normal(Context context, CharSequence text) {
        return normal(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast normal(Context context, int resId) {
        return normal(context, context.getString(resId));
    }

    public static Toast normal(Context context, CharSequence text, int duration) {
        return make(context, text, duration, Color.DKGRAY);
    }

    public static Toast normal(Context context, int resId, int duration) {
        return normal(context, context.getString(resId), duration);
    }

    public static Toast error(Context context, CharSequence text) {
        return error(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, int resId) {
        return error(context, context.getString(resId));
    }

    public static Toast error(Context context, CharSequence text, int duration) {
        return make(context, text, duration, Color.rgb(211, 47, 47));
    }

    public static Toast error(Context context, int resId, int duration) {
        return error(context, context.getString(resId), duration);
    }

    public static Toast success(Context context, CharSequence text) {
        return success(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, int resId) {
        return success(context, context.getString(resId));
    }

    public static Toast success(Context context, CharSequence text, int duration) {
        return make(context, text, duration, Color.rgb(56, 142, 60));
    }

    public static Toast success(Context context, int resId, int duration) {
        return success(context, context.getString(resId), duration);
    }

    public static Toast info(Context context, CharSequence text) {
        return info(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, int resId) {
        return info(context, context.getString(resId));
    }

    public static Toast info(Context context, CharSequence text, int duration) {
        return make(context, text, duration, Color.rgb(25, 118, 210));
    }

    public static Toast info(Context context, int resId, int duration) {
        return info(context, context.getString(resId), duration);
    }

    public static Toast warning(Context context, CharSequence text) {
        return warning(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast warning(Context context, int resId) {
        return warning(context, context.getString(resId));
    }

    public static Toast warning(Context context, CharSequence text, int duration) {
        return make(context, text, duration, Color.rgb(245, 124, 0));
    }

    public static Toast warning(Context context, int resId, int duration) {
        return warning(context, context.getString(resId), duration);
    }

    private static Toast make(Context context, CharSequence text, int duration, int tint) {
        if (!Config.get().allowQueue && sLastToast != null) {
            sLastToast.cancel();
        }
        Toast toast = Toast.makeText(context, text, duration);
        // On Android 11 and later, Android gives text toasts from apps targeting that level no
        // view. There the toast shows untinted and at full alpha, whatever its kind or the Config
        // alpha.
        if (toast.getView() != null) {
            toast.getView().setBackgroundColor(tint);
            toast.getView().setAlpha(Config.get().alpha / 255f);
            ((TextView) toast.getView().findViewById(android.R.id.message)).setTextColor(Color.WHITE);
        }
        sLastToast = toast;
        return toast;
    }
}
