/*
 * Lazily loads one ConsoleConfig from the app's assets. The first getInstance call reads and
 * parses the JSON file, later calls return the same instance, and getConfig hands out the parsed
 * object. A read or parse failure is logged once and never retried, because the instance is cached
 * either way.
 */
package com.britebex.face.industry.baiduface.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.britebex.face.industry.baiduface.model.ConsoleConfig;
import com.britebex.face.industry.util.LogUtils;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Reads the console settings once from assets/console_config.json; getConfig is null when the
 * file is absent or unreadable.
 */
public class ConsoleConfigManager {
    private static final String FILE_NAME = "console_config.json";
    private static ConsoleConfigManager sInstance;
    private ConsoleConfig mConfig;

    private ConsoleConfigManager(Context context) {
        // Scanner with the \A delimiter reads the whole stream as one token. An empty file makes
        // next throw, which lands in the catch and leaves mConfig null.
        try (InputStream in = context.getAssets().open(FILE_NAME); Scanner scanner = new Scanner(in, "UTF-8")) {
            // SupportNonPublicField lets fastjson fill the private fields of ConsoleConfig, which
            // has getters but no setters.
            mConfig = JSON.parseObject(scanner.useDelimiter("\\A").next(), ConsoleConfig.class, Feature.SupportNonPublicField);
        } catch (Exception e) {
            LogUtils.e("读取" + FILE_NAME + "失败", e);
        }
    }

    /**
     * Synchronized so that two first calls cannot both read the file and create two instances.
     */
    public static synchronized ConsoleConfigManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ConsoleConfigManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public ConsoleConfig getConfig() {
        return mConfig;
    }
}
