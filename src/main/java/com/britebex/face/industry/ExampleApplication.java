/*
 * Initialises the XUI framework, LH (with the license ID and keys from Config) and the network
 * monitor when the process starts. It also keeps a static map of activities keyed by name, so any
 * screen can later finish one of them or all of them. onCreate stores the running instance in
 * mInstance, and getInstance then returns it. An activity has to be passed to addDestroyActivity
 * before destroyActivity can close it.
 */
package com.britebex.face.industry;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import com.baidu.liantian.ac.LH;
import com.britebex.face.industry.baiduface.model.Config;
import com.britebex.face.industry.baiduface.utils.network.NetWorkMonitorManager;
import com.britebex.face.industry.util.SpUtils;
import com.xuexiang.xui.XUI;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ExampleApplication extends Application {
    public static boolean isOpenSound = true;
    private static ExampleApplication mInstance = null;
    /**
     * Shared by every caller. A later put under the same key replaces the earlier activity, so
     * only the last one registered under a name can be finished.
     */
    private static Map<String, Activity> destroyMap = new HashMap<>();

    public static ExampleApplication getInstance() {
        if (mInstance == null) {
            synchronized (ExampleApplication.class) {
                if (mInstance == null) {
                    mInstance = new ExampleApplication();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        XUI.init(this);//初始化UI框架
        XUI.debug(true);
        // Once this is set, getInstance returns the object the system created instead of building
        // a new one.
        mInstance = this;
        disableAPIDialog();
        initLH();
        NetWorkMonitorManager.getInstance().init(this);

    }
    private void initLH(){
        // 设置个人隐私协议,已获取权限,请传入true
        // 否则请传入false,或者不调用此方法
        LH.setAgreePolicy(getApplicationContext(), !SpUtils.get("yszc", true));
        LH.init(getApplicationContext(),Config.licenseID,Config.apiKey,Config.secretKey);
    }
    /**
     * 添加活动必须调用
     *
     * @param activity activity.this 当前活动
     * @param key      activity.class.getName()
     */
    public static void addDestroyActivity(Activity activity, String key) {
        destroyMap.put(key, activity);
    }
    /**
     * 关闭 AndroidP 及以上的隐藏 API 反射提醒弹窗
     */
    private void disableAPIDialog() {
        // The hidden field is only touched from Android P onward; earlier versions return at once.
        // Any reflection failure is printed and startup carries on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void destroyActivity(String key) {

        // remove also unregisters the key, so a second call with the same key does nothing.
        Activity activity = destroyMap.remove(key);
        if (activity != null) {
            activity.finish();
        }
    }

    public static void destroyActivity() {

        for (String s : destroyMap.keySet()) {
            destroyMap.get(s).finish();
        }
        // The map is cleared after the loop instead of removing entries inside it, because
        // removing while iterating keySet would throw ConcurrentModificationException.
        destroyMap.clear();
    }


}
