/*
 * Groups static helpers for the app's screens. It builds the consent text, embedding a clickable
 * policy title from getPrivacyLink, and filters repeated taps through one shared timestamp. It
 * also asks for a fixed group of runtime permissions through RxPermissions, reads the installed
 * version code and name from PackageManager, and opens AgentWebActivity under the same URL extra
 * key that activity reads in onCreate.
 */
package com.britebex.face.industry.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.britebex.face.industry.R;
import com.britebex.face.industry.web.AgentWebActivity;
import com.xuexiang.xui.utils.ResUtils;

import io.reactivex.functions.Consumer;

public class Utils {
    //用户协议地址
    public static final String USER_PRIVACY_URL = "https://portal.example:28344/pushutil/views/useragreement_faceid.html";
    //隐私协议地址
    public static final String PRIVACY_POLICY_URL = "https://portal.example:28344/pushutil/views/privacypolicy_faceid.html";
    //app更新地址
    public static final String APKUPDATAURL = "http://downloads.example/apk/sign.apk";

    /**
     * Appends in order: the greeting with the app name, the explanation, the clickable policy
     * title, then the consent sentence. The title only reacts to taps if the caller shows the
     * result in a TextView whose movement method handles links.
     */
    public static SpannableStringBuilder getPrivacyContent(Context context) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("欢迎使用")
                .append(ResUtils.getString(R.string.app_name))
                .append("!\n")
                .append("        我们深知个人信息对您的重要性，也感谢您对我们的信任。\n")
                .append("        为了更好地保护您的权益，同时遵守相关监管的要求，我们将通过");
        spannableStringBuilder.append(getPrivacyLink(context, PRIVACY_POLICY_URL))
                .append("向您说明我们会如何收集、存储、保护、使用及对外提供您的信息，并说明您享有的权利。\n")
                .append("        点击 '同意' 即表示您已经阅读并同意全部条款，可以继续使用我们的产品和服务。 ");
        return spannableStringBuilder;
    }

    private static SpannableString getPrivacyLink(Context context, String url) {
        String privacyName = String.format(ResUtils.getString(R.string.lab_privacy_name), ResUtils.getString(R.string.app_name));
        SpannableString spannableString = new SpannableString(privacyName);
        // The span covers the whole title, from 0 to its length; INCLUSIVE_EXCLUSIVE lets text
        // inserted at the start join the span but not text appended at the end.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick( View widget) {
                //隐私协议点击事件
            }
        }, 0, privacyName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Time of the previous isFastClick call, shared by every caller in the process, so a tap on
     * one button can mark a tap on another as fast; it starts at 0, so the first call returns
     * false.
     */
    private static long lastClickTime;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔

    //判断快速点击事件
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean fastClick;
        // Example: previous call at 10,000 ms and this one at 10,600 ms gives 600 < 1000, so true;
        // at 11,200 ms the gap is 1,200, so false.
        if (currentTime - lastClickTime < FAST_CLICK_DELAY_TIME) {
            fastClick = true;//当前点击距离上次点击的时间小于设置的时间，为过快点击
        } else {
            fastClick = false;//当前点击距离上次点击的时间大于设置的时间，为正常点击
        }
        // The timestamp is updated even for a fast click, so tapping steadily every 500 ms is
        // rejected on every tap after the first.
        lastClickTime = currentTime;
        return fastClick;
    }
    //申请运行时权限
    public static void requestPermissions(final FragmentActivity activity) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.setLogging(true);
        // requestEachCombined emits a single Permission that summarises the whole group, so one
        // grant or denial result covers every entry listed here.
        rxPermissions.requestEachCombined(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.WRITE_SETTINGS,
                "com.android.launcher.permission.INSTALL_SHORTCUT",
                "com.android.launcher.permission.UNINSTALL_SHORTCUT",
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, //相机
                Manifest.permission.RECORD_AUDIO //录音
        ).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {

            }
        });
    }

    //获取当前程序的版本号
    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().
                    getPackageInfo("com.britebex.face.industry", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    //获取当前程序的版本名称
    public static String getVersionName(Context context) {
        // Keeps this initial value when the package lookup fails.
        String versionName = "";
        try {
            //获取软件版本名称，对应AndroidManifest.xml下android:versionName
            versionName = context.getPackageManager().
                    getPackageInfo("com.britebex.face.industry", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return  versionName;
    }

    //跳转WEB
    public static void goWeb(Context context,String url,String name) {
        Intent intent = new Intent(context, AgentWebActivity.class);
        // AgentWebActivity reads the URL under this exact key; its onCreate does not read the name
        // extra.
        intent.putExtra("com.xuexiang.xui.widget.preview.KEY_URL", url);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

}
