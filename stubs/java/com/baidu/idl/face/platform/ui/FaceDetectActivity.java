package com.baidu.idl.face.platform.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;

/**
 * Stand-in for the face SDK's silent-liveness capture screen. The camera is a device and the
 * check is a cloud service, neither here: they are who call onCollectCompletion and onEnd, so
 * this screen only shows an empty preview with the background view the app toggles.
 */
public class FaceDetectActivity extends BaseActivity {
    protected final String TAG = getClass().getSimpleName();
    protected boolean mIsCompletion = false;
    protected View mViewBg;
    protected FaceConfig mFaceConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFaceConfig = FaceSDKManager.getInstance().getFaceConfig();
        FrameLayout preview = new FrameLayout(this);
        mViewBg = new View(this);
        mViewBg.setBackgroundColor(0x99000000);
        mViewBg.setVisibility(View.GONE);
        preview.addView(mViewBg);
        setContentView(preview);
    }

    public void onCollectCompletion(FaceStatusNewEnum status, String message, HashMap<String, ImageInfo> base64ImageCropMap,
                                    HashMap<String, ImageInfo> base64ImageSrcMap, int currentLivenessCount) {
        mIsCompletion = status == FaceStatusNewEnum.OK;
    }

    public void onEnd(int errorCode, String message) {
    }
}
