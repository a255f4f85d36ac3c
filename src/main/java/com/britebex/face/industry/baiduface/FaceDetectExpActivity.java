/*
 * Runs the silent-liveness capture screen on top of the SDK's FaceDetectActivity. onCreate keeps
 * the user name and ID number from the launching intent and registers the screen with
 * ExampleApplication. When the SDK reports an OK, completed collection, getBestImage picks the
 * highest-scored images and saves one under the "headimg" preference, and then
 * CollectVerifyActivity opens. A timeout instead shows a TimeoutDialog and pauses detection until
 * the user chooses to recollect or return. Error code 1 from onEnd is handed to
 * CollectVerifyActivity's instance and closes this screen.
 */
package com.britebex.face.industry.baiduface;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.baidu.idl.face.platform.ui.utils.IntentUtil;
import com.britebex.face.industry.ExampleApplication;
import com.britebex.face.industry.baiduface.widget.TimeoutDialog;
import com.britebex.face.industry.util.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 静默活体页面
 */
public class FaceDetectExpActivity extends FaceDetectActivity implements TimeoutDialog.OnTimeoutDialogClickListener {

    /**
     * Created anew each time a detection timeout is reported; onRecollect and onReturn dismiss the
     * latest one if it exists.
     */
    private TimeoutDialog mTimeoutDialog;
    /**
     * Both fields are copied from the launching intent's HomeActivity.EXT_ID_NUMBER and
     * EXT_USERNAME extras and stay null if there is no intent or extra; intentActivity forwards
     * them.
     */
    private String mIdCardNum;
    private String mUsername;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            mUsername = intent.getStringExtra(HomeActivity.EXT_USERNAME);
            mIdCardNum = intent.getStringExtra(HomeActivity.EXT_ID_NUMBER);
        }
        // Registers this screen under its name with the application, the counterpart of
        // ExampleApplication.destroyActivity called from onReturn.
        ExampleApplication.addDestroyActivity(FaceDetectExpActivity.this, "FaceDetectExpActivity");
    }

    @Override
    public void onCollectCompletion(FaceStatusNewEnum status, String message, HashMap<String, ImageInfo> base64ImageCropMap,
                                    HashMap<String, ImageInfo> base64ImageSrcMap, int currentLivenessCount) {
        // The superclass handles the callback first; the branches below act only on the
        // OK-and-completed status and the timeout status, and do nothing for any other status.
        super.onCollectCompletion(status, message, base64ImageCropMap, base64ImageSrcMap, currentLivenessCount);
        // mIsCompletion is inherited; an OK status alone does not leave the screen.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            getBestImage(base64ImageCropMap, base64ImageSrcMap);
            Toast.makeText(getApplication(), "采集完成", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(FaceDetectExpActivity.this, CollectVerifyActivity.class));

        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            // mViewBg is inherited and may be null, so the background is shown only when it
            // exists.
            if (null != mViewBg) {
                mViewBg.setVisibility(View.VISIBLE);
            }
            showMessageDialog();
        }
    }

    @Override
    public void onEnd(int errorCode, String message) {
        super.onEnd(errorCode, message);
        // Only error code 1 is handled here; the message goes to the static CollectVerifyActivity
        // instance before this screen closes.
        if (errorCode == 1) {
            CollectVerifyActivity.getInstance().handleErrorCode(message);
            finish();
        }
    }

    /**
     * Sorts each non-empty map by the score embedded in its keys and takes the top entry. Only the
     * encrypted image of the best entry from secImages is kept, and it is written to the "headimg"
     * preference even when secImages is null or empty, in which case the stored value is null.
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
                    // Keys are split on underscores and the third part is parsed as a float;
                    // because o2's score comes first, higher scores sort earlier. For keys
                    // x_y_0.93 (o1) and x_y_0.87 (o2) the call compares 0.87 with 0.93, returns a
                    // negative value, and the 0.93 entry comes first. A key with fewer than three
                    // parts or a non-numeric third part throws while sorting.
                    return Float.valueOf(name2).compareTo(Float.valueOf(name1));
                }
            });
            // The values taken from defaultImages are held only in locals, so nothing from that
            // map reaches the stored preference.
            ImageInfo imageInfo = list.get(0).getValue();
            String base64 = imageInfo.getBase64();
            String secBase64 = imageInfo.getSecBase64();
        }

        String secBest = null;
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
            secBest = imageInfo.getSecBase64();

        }
        // Uses the same key that FaceLivenessExpActivity writes, so whichever flow ran last
        // determines the stored value.
        SpUtils.put("headimg", secBest);
    }


    /**
     * Puts one of the four images into IntentUtil's shared holder, chosen by the SDK's output
     * image type and encryption type. It then opens CollectVerifyActivity with secType and the
     * user details as extras. For example, output type 1 with secType 1 stores baseSecImg; a value
     * other than 0 or 1 in either setting stores nothing but still starts the screen.
     */
    private void intentActivity(String baseImg,
                                String baseSecImg,
                                String base64,
                                String secBase64) {

        Intent intent = new Intent(FaceDetectExpActivity.this, CollectVerifyActivity.class);
        // 图片输出类型
        int outputImageType = mFaceConfig.getOutputImageType();
        // 加密类型
        int secType = mFaceConfig.getSecType();
        if (outputImageType == 1) {
            if (secType == 0) {
                IntentUtil.getInstance().setBase64Img(baseImg);
            } else if (secType == 1) {
                IntentUtil.getInstance().setSecBase64Img(baseSecImg);
            }
        } else if (outputImageType == 0) {
            if (secType == 0) {
                IntentUtil.getInstance().setBase64Img(base64);
            } else if (secType == 1) {
                IntentUtil.getInstance().setSecBase64Img(secBase64);
            }
        }
        intent.putExtra("secType", secType);
        intent.putExtra(HomeActivity.EXT_USERNAME, mUsername);
        intent.putExtra(HomeActivity.EXT_ID_NUMBER, mIdCardNum);
        startActivity(intent);
    }

    // 显示超时提示框
    private void showMessageDialog() {
        // The dialog ignores back presses and outside touches, so the user must pick one of the
        // two listener actions.
        mTimeoutDialog = new TimeoutDialog(this);
        mTimeoutDialog.setDialogListener(FaceDetectExpActivity.this);
        mTimeoutDialog.setCanceledOnTouchOutside(false);
        mTimeoutDialog.setCancelable(false);
        mTimeoutDialog.show();
        // Calls onPause directly to halt the inherited detection while the dialog is up;
        // onRecollect reverses this with onResume.
        onPause();
    }

    @Override
    public void onRecollect() {
        if (null != mTimeoutDialog) {
            mTimeoutDialog.dismiss();
        }
        if (null != mViewBg) {
            // Hides the background that the timeout branch made visible, before detection
            // restarts.
            mViewBg.setVisibility(View.GONE);
        }
        onResume();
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
