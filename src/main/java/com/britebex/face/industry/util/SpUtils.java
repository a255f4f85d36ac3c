package com.britebex.face.industry.util;

import com.britebex.face.industry.ExampleApplication;

/**
 * The app's preferences without a context: com.zalderix.demon.utils.SpUtils with the
 * application context.
 */
public class SpUtils {

    public static <T> void put(String key, T value) {
        com.zalderix.demon.utils.SpUtils.put(ExampleApplication.getInstance(), key, value);
    }

    public static <T> T get(String key, T defaultValue) {
        return com.zalderix.demon.utils.SpUtils.get(ExampleApplication.getInstance(), key, defaultValue);
    }
}
