/*
 * Home screen that prepares the face and OCR SDKs and then starts face capture for the stored
 * user. onCreate builds the views and calls initLicense, which pushes the console settings into
 * the face SDK config, initializes the face SDK and, on success, fetches an OCR access token. Only
 * a non-empty token sets mIsInitSuccess, and the start button is blocked until then. After that,
 * startIdCardVerify checks the saved user's name and ID number and opens the action or the silent
 * liveness screen with both as extras. The agreement link opens FaceHomeAgreementActivity, and
 * onDestroy releases the face SDK.
 */
package com.britebex.face.industry.baiduface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.baidu.idl.face.platform.ui.BaseActivity;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.britebex.face.industry.ExampleApplication;
import com.britebex.face.industry.R;
import com.britebex.face.industry.baiduface.manager.ConsoleConfigManager;
import com.britebex.face.industry.baiduface.model.Config;
import com.britebex.face.industry.baiduface.model.ConsoleConfig;
import com.britebex.face.industry.baiduface.utils.IDCardUtil;
import com.britebex.face.industry.bean.UserInfo;
import com.britebex.face.industry.util.SpUtils;
import com.britebex.face.industry.util.XtoastUtils;

import java.text.ParseException;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys shared with the liveness screens; FaceDetectExpActivity reads both in its
     * onCreate.
     */
    public static final String EXT_ID_NUMBER = "idNumber";
    public static final String EXT_USERNAME = "username";
    private static final String TAG = "HomeActivity";

    private Context mContext;
    /**
     * Console settings loaded by setFaceConfig; null means none were available, and SDK
     * initialization is then skipped.
     */
    private ConsoleConfig mConsoleConfig;
    private Button mBtnStart;
    // 初始化结果
    private boolean mIsInitSuccess;
    private CheckBox isCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mContext = HomeActivity.this;
        initView();
        // mContext must be set before this call, because setFaceConfig and the SDK initialization
        // both use it.
        initLicense();

        // Registers this screen under its name with the application's destroy list, which the
        // liveness screens' return action goes through.
        ExampleApplication.addDestroyActivity(HomeActivity.this, "HomeActivity");
    }

    @Override
    protected void onDestroy() {
        // After the superclass teardown, releases the face SDK that initLicense initialized.
        super.onDestroy();
        // 释放资源
        FaceSDKManager.getInstance().release();
    }

    private void initLicense() {
        // Without console settings the SDK is never initialized, mIsInitSuccess stays false, and
        // the start button only shows the waiting toast.
        if (!setFaceConfig()) {
            showToast("初始化配置失败");
            return;
        }
        // Initialization is chained: the face SDK license comes first, and only its success starts
        // OCR token retrieval. A failure at either step leaves the start button blocked.
        FaceSDKManager.getInstance().initialize(mContext, Config.licenseID,
                Config.licenseFileName, new IInitCallback() {
                    @Override
                    public void initSuccess() {
                        initOCRSDK();
                    }

                    @Override
                    public void initFailure(final int errCode, final String errMsg) {
                        // The failure is reported through runOnUiThread, so the toast and the flag
                        // are updated on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG, "初始化失败 = " + errCode + " " + errMsg);
                                showToast("初始化失败 = " + errCode + ", " + errMsg);
                                mIsInitSuccess = false;
                            }
                        });
                    }
                });
    }

    private void initView() {
        isCheckBox = findViewById(R.id.is_check_box);
        TextView faceAgreement = findViewById(R.id.face_agreement);
        faceAgreement.setOnClickListener(this);
        mBtnStart = findViewById(R.id.but_start_gather);
        mBtnStart.setOnClickListener(this);
        mBtnStart.setBackgroundResource(R.drawable.success_button_recollect_selector);

    }

    /**
     * Copies thresholds, head angles, liveness actions, the random-order switch and the encryption
     * type from the console settings into the SDK's current FaceConfig. It then fixes the
     * remaining capture parameters to constants and writes the config back. Returns false, leaving
     * the SDK untouched, when no console settings exist.
     */
    private boolean setFaceConfig() {
        // 按控制台配置更新 SDK 的采集参数
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // Loaded before any setter runs, so a null result aborts with the SDK config unchanged.
        mConsoleConfig = ConsoleConfigManager.getInstance(mContext).getConfig();
        if (mConsoleConfig == null) {
            return false;
        }
        // 设置模糊度阈值
        config.setBlurnessValue(mConsoleConfig.getBlur());
        // 设置最小光照阈值
        config.setBrightnessValue(mConsoleConfig.getIllumination());
        // 设置最大光照阈值
        config.setBrightnessMaxValue(mConsoleConfig.getMaxIllumination());
        // 设置左眼遮挡阈值
        config.setOcclusionLeftEyeValue(mConsoleConfig.getLeftEyeOcclu());
        // 设置右眼遮挡阈值
        config.setOcclusionRightEyeValue(mConsoleConfig.getRightEyeOcclu());
        // 设置鼻子遮挡阈值
        config.setOcclusionNoseValue(mConsoleConfig.getNoseOcclu());
        // 设置嘴巴遮挡阈值
        config.setOcclusionMouthValue(mConsoleConfig.getMouthOcclu());
        // 设置左脸遮挡阈值
        config.setOcclusionLeftContourValue(mConsoleConfig.getLeftCheekOcclu());
        // 设置右脸遮挡阈值
        config.setOcclusionRightContourValue(mConsoleConfig.getRightCheekOcclu());
        // 设置下巴遮挡阈值
        config.setOcclusionChinValue(mConsoleConfig.getChinOcclu());
        // 设置俯仰角角度
        config.setHeadPitchValue(mConsoleConfig.getPitch());
        // 设置翻滚角角度
        config.setHeadRollValue(mConsoleConfig.getRoll());
        // 设置偏航角角度
        config.setHeadYawValue(mConsoleConfig.getYaw());
        // 设置活体动作
        config.setLivenessTypeList(mConsoleConfig.getActions());
        // 设置动作活体是否随机
        config.setLivenessRandom(mConsoleConfig.isFaceVerifyRandom());
        // 设置加密类型
        config.setSecType(mConsoleConfig.getSecType());
        // 设置最小人脸尺寸
        config.setMinFaceSize(200);
        // 设置非人脸阈值
        config.setNotFaceValue(0.6f);
        // 设置闭眼阈值
        config.setEyeClosedValue(0.7f);
        // 设置图片缓存数量
        config.setCacheImageNum(3);
        // 设置开启提示音
        config.setSound(ExampleApplication.isOpenSound);
        // 设置缩放比例
        config.setScale(1.0f);
        // 设置裁剪高度
        config.setCropHeight(640);
        // 设置裁剪宽度
        config.setCropWidth(480);
        // 设置人脸框放大倍数
        config.setEnlargeRatio(1.5f);
        // 设置输出图片类型
        config.setOutputImageType(1);
        // 设置超时时间
        config.setTimeDetectModule(15 * 1000);
        // 设置人脸过远阈值
        config.setFaceFarRatio(0.4f);
        // 设置人脸过近阈值
        config.setFaceClosedRatio(1);
        // 应用配置
        FaceSDKManager.getInstance().setFaceConfig(config);

        // The fixed values above include a 480 x 640 crop, a 1.5 face-box enlargement, three
        // cached images, output image type 1 and a detection timeout of 15 * 1000 = 15000. Output
        // type 1 selects the baseImg branch in FaceDetectExpActivity.intentActivity.
        return true;
    }

    private void initOCRSDK() {
        // Requests an OCR access token with the application context; the start button unlocks only
        // when a non-empty token arrives.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(final AccessToken result) {
                // 调用成功，返回AccessToken对象
                runOnUiThread(new Runnable() {
                    public void run() {
                        String token = result.getAccessToken();
                        Log.e(TAG, "result = " + result.toString());
                        // An empty token leaves mIsInitSuccess unchanged and shows no success
                        // toast.
                        if (!TextUtils.isEmpty(token)) {
                            Log.e(TAG, "初始化成功");
                            showToast("初始化成功");
                            mIsInitSuccess = true;
                        }
                    }
                });
            }

            @Override
            public void onError(final OCRError error) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.e(TAG, "初始化失败 = " + error.getMessage());
                        showToast("初始化失败 = " + error.getMessage());
                        // An OCR error blocks the start button, even though the face SDK itself
                        // initialized.
                        mIsInitSuccess = false;
                    }
                });
            }
        }, getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        // The two ids are checked separately, and a view matches at most one of them.
        if (v.getId() == R.id.face_agreement) {
            startActivity(new Intent(mContext, FaceHomeAgreementActivity.class));
        }

        if (v.getId() == R.id.but_start_gather) {
            // mIsInitSuccess becomes true only in the OCR success callback, so taps before both
            // SDKs are ready just show the waiting toast.
            if (!mIsInitSuccess) {
                showToast("初始化中，请稍候...");
                return;
            }
            startIdCardVerify();
        }
    }

    /**
     * 身份信息校验：验证身份证信息完整性、合法性
     */
    private void startIdCardVerify() {
        // The user record is stored as JSON under "userinfo"; the empty-string default marks it as
        // missing.
        String userInfoStr = SpUtils.get("userinfo", "");
        if ("".equals(userInfoStr)) {
            XtoastUtils.info("用户信息初始化失败，请退出后重试");
            return;
        }
        UserInfo userInfo = JSON.parseObject(userInfoStr, UserInfo.class);
        // A missing name keeps the user on this screen, while a missing or invalid ID number below
        // also closes it.
        if (userInfo.getSname() == null || "".equals(userInfo.getSname())) {
            XtoastUtils.info("用户信息初始化失败，请退出后重试");
        } else {
            if (userInfo.getIdcard() == null || "".equals(userInfo.getIdcard())) {
                XtoastUtils.info("您的信息不完善，请联系管理员修改。");
                finish();
            } else {
                try {
                    // checkIdCardNum rejects a number either by returning false or by throwing
                    // ParseException; both paths show the same message and finish.
                    if(!IDCardUtil.checkIdCardNum(userInfo.getIdcard())){
                        XtoastUtils.info("您的身份信息不符合规则，请联系管理员修改。");
                        finish();
                        return;
                    }
                } catch (ParseException e) {
                    // A birth date that is no real date fails the check too.
                    e.printStackTrace();
                    XtoastUtils.info("您的身份信息不符合规则，请联系管理员修改。");
                    finish();
                    return;
                }
                Intent intent = new Intent();
                // The console config is read again here instead of using mConsoleConfig.
                // isOpenActionLive selects the action liveness screen, otherwise the silent one,
                // and both receive the name and ID number under EXT_USERNAME and EXT_ID_NUMBER.
                if (ConsoleConfigManager.getInstance(mContext).getConfig().isOpenActionLive()) {
                    intent.setClass(mContext, FaceLivenessExpActivity.class);
                    intent.putExtra(EXT_USERNAME, userInfo.getSname());
                    intent.putExtra(EXT_ID_NUMBER, userInfo.getIdcard());
                    startActivity(intent);

                } else {
                    intent.setClass(mContext, FaceDetectExpActivity.class);
                    intent.putExtra(EXT_USERNAME, userInfo.getSname());
                    intent.putExtra(EXT_ID_NUMBER, userInfo.getIdcard());
                    startActivity(intent);
                }
            }
        }
    }

    private void showToast(String msg) {
        // Builds a fresh short toast for each message, using the activity context stored in
        // onCreate.
        Toast toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
    }
}
