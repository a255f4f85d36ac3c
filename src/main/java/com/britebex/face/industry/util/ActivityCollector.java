/*
 * Keeps one static, app-wide list of registered activities so finishAll can close them together;
 * the list holds each activity at most once and is emptied after finishAll.
 */
package com.britebex.face.industry.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens that logging out or declining the privacy terms closes together.
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Skips activities already finishing, so none is finished twice.
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
