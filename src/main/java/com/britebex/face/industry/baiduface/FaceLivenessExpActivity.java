/*
 * Runs the action-liveness capture screen on top of the SDK's FaceLivenessActivity and watches
 * connectivity while the screen is visible. Between onStart and onStop it is registered with
 * NetWorkMonitorManager, and the NONE-filtered callback sends the user to CollectVerifyActivity's
 * network error view. Capture results follow the silent flow: a completed OK collection stores the
 * best-scored encrypted image under "headimg" and opens CollectVerifyActivity, and a timeout shows
 * a TimeoutDialog that pauses detection. onEnd maps error codes to CollectVerifyActivity actions
 * and then may overwrite "headimg" with the dec_image field of the JSON message.
 */
package com.britebex.face.industry.baiduface;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.britebex.face.industry.ExampleApplication;
import com.britebex.face.industry.baiduface.utils.network.NetWorkMonitor;
import com.britebex.face.industry.baiduface.utils.network.NetWorkMonitorManager;
import com.britebex.face.industry.baiduface.utils.network.NetWorkState;
import com.britebex.face.industry.baiduface.widget.TimeoutDialog;
import com.britebex.face.industry.util.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动作活体页面
 */
public class FaceLivenessExpActivity extends FaceLivenessActivity implements TimeoutDialog.OnTimeoutDialogClickListener {
    /**
     * Set by showMessageDialog on each timeout; onRecollect and onReturn dismiss it if it is
     * present.
     */
    private TimeoutDialog mTimeoutDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers under its name with the application, the counterpart of the destroyActivity
        // call in onReturn.
        ExampleApplication.addDestroyActivity(FaceLivenessExpActivity.this, "FaceLivenessExpActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limit network callbacks to the time
        // the screen is visible.
        NetWorkMonitorManager.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        NetWorkMonitorManager.getInstance().unregister(this);

    }

    /**
     * Declared with NetWorkState.NONE as its filter for NetWorkMonitorManager; every call opens
     * the network error screen, whatever state is passed in.
     */
    @NetWorkMonitor(monitorFilter = NetWorkState.NONE)
    public void onNetWorkStateChange(NetWorkState state) {
        // 断网时跳转到网络异常页面
        navi2NetErrorPage();
        Log.i("TAG", "onNetWorkStateChange >>> :" + state.name());
    }

    private void navi2NetErrorPage() {
        // Posted with runOnUiThread so that the navigation runs on the main thread, whichever
        // thread the network callback or onEnd calls it from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(FaceLivenessExpActivity.this, CollectVerifyActivity.class);
                // Marks this launch with show_net_error set to true, which sets it apart from the
                // plain launch after a successful collection.
                intent.putExtra("show_net_error", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCollectCompletion(FaceStatusNewEnum status,
                                    String message,
                                    HashMap<String, ImageInfo> base64ImageCropMap,
                                    HashMap<String, ImageInfo> base64ImageSrcMap, int currentLivenessCount) {
        super.onCollectCompletion(status, message, base64ImageCropMap, base64ImageSrcMap, currentLivenessCount);
        // Needs both the OK status and the inherited mIsCompletion flag. Unlike the silent flow,
        // no toast is shown before CollectVerifyActivity opens.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            getBestImage(base64ImageCropMap, base64ImageSrcMap);
            startActivity(new Intent(FaceLivenessExpActivity.this, CollectVerifyActivity.class));
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            if (null != mViewBg) {
                mViewBg.setVisibility(View.VISIBLE);
            }
            showMessageDialog();
        }
    }

    @Override
    public void onEnd(int errorCode, String message) {
        super.onEnd(errorCode, message);
        // Error code 1 passes the message to CollectVerifyActivity's instance and closes; -2 only
        // asks that instance to show its network error; -19 opens the network error screen and
        // closes. Other codes go straight to the JSON step.
        if (errorCode == 1) {
            CollectVerifyActivity.getInstance().handleErrorCode(message);
            finish();
        }else if (errorCode == -2) {
            CollectVerifyActivity.getInstance().showNetError();
        }else if (errorCode == -19) {
            navi2NetErrorPage();
            finish();
        }

        // Runs after every branch above, even after finish(). The message is parsed as a JSON
        // object, and a non-empty dec_image value replaces the "headimg" preference, overriding
        // whatever getBestImage stored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = JSON.parseObject(message);
                if (jsonObject.containsKey("dec_image") && !"".equals(jsonObject.getString("dec_image"))) {
                    SpUtils.put("headimg", jsonObject.getString("dec_image"));

                }

            }
        });
    }


    // 显示超时提示框
    private void showMessageDialog() {
        // The dialog cannot be cancelled, so the only ways out are its recollect and return
        // actions.
        mTimeoutDialog = new TimeoutDialog(this);
        mTimeoutDialog.setDialogListener(FaceLivenessExpActivity.this);
        mTimeoutDialog.setCanceledOnTouchOutside(false);
        mTimeoutDialog.setCancelable(false);
        mTimeoutDialog.show();
        // Calls onPause directly to stop the inherited liveness detection; onRecollect undoes this
        // with onResume.
        onPause();
    }

    @Override
    public void onRecollect() {
        if (null != mTimeoutDialog) {
            mTimeoutDialog.dismiss();
        }
        if (null != mViewBg) {
            mViewBg.setVisibility(View.GONE);
        }
        onResume();
    }

    /**
     * Sorts both maps best-first by the score in the third underscore-separated part of each key.
     * Each non-empty map writes its top entry's encrypted image to "headimg". secImages is handled
     * second, so when both maps have entries its choice remains; when both are null or empty,
     * nothing is written.
     */
    private void getBestImage(HashMap<String, ImageInfo> defaultImages, HashMap<String, ImageInfo> secImages) {
        if (null != defaultImages && defaultImages.size() > 0) {
            List<Map.Entry<String, ImageInfo>> list = new ArrayList<>(defaultImages.entrySet());
            Collections.sort(list, new Comparator<Map.Entry<String, ImageInfo>>() {
                @Override
                public int compare(Map.Entry<String, ImageInfo> o1, Map.Entry<String, ImageInfo> o2) {
                    // 按文件名中第三段的评分降序排列
                    String name1 = o1.getKey().split("_")[2];
                    String name2 = o2.getKey().split("_")[2];
                    // If o1 scores 0.5 and o2 scores 0.8, this compares 0.8 with 0.5 and returns a
                    // positive value, so the 0.8 entry is placed first.
                    return Float.valueOf(name2).compareTo(Float.valueOf(name1));
                }
            });
            ImageInfo imageInfo = list.get(0).getValue();
            String base64 = imageInfo.getBase64();
            String secBase64 = imageInfo.getSecBase64();
            SpUtils.put("headimg", secBase64);
        }

        if (null != secImages && secImages.size() > 0) {
            List<Map.Entry<String, ImageInfo>> list = new ArrayList<>(secImages.entrySet());
            Collections.sort(list, new Comparator<Map.Entry<String, ImageInfo>>() {
                @Override
                public int compare(Map.Entry<String, ImageInfo> o1, Map.Entry<String, ImageInfo> o2) {
                    // 按文件名中第三段的评分降序排列
                    String name1 = o1.getKey().split("_")[2];
                    String name2 = o2.getKey().split("_")[2];
                    return Float.valueOf(name2).compareTo(Float.valueOf(name1));
                }
            });
            ImageInfo imageInfo = list.get(0).getValue();
            String base64 = imageInfo.getBase64();
            String secBase64 = imageInfo.getSecBase64();

            SpUtils.put("headimg", secBase64);
        }
    }

    @Override
    public void onReturn() {
        if (null != mTimeoutDialog) {
            mTimeoutDialog.dismiss();
        }
        // Exits through ExampleApplication.destroyActivity, the counterpart of the registration
        // done in onCreate.
        ExampleApplication.destroyActivity();
    }
}
