package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the OCR SDK's camera screen. The camera is a device, not here: it is who calls
 * handlePicture with the tag of the photo taken, so this screen only shows an empty preview.
 */
public class CameraActivity extends Activity {
    private View mPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreview = new FrameLayout(this);
        mPreview.setBackgroundColor(0xFF000000);
        setContentView(mPreview);
    }

    public void handlePicture(String fileName) {
    }

    public void hideView() {
        mPreview.setVisibility(View.GONE);
    }
}
