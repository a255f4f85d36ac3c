/*
 * Extends the camera screen so that, once a picture has been handled, a picture tagged
 * "IDCardFront" opens IdCardRecognizeActivity for the front side, passing the path of pic.jpg in
 * the app files folder. The recognition screen's reply comes back through onActivityResult, which
 * hides the camera view and shows the returned "err_msg" text as a toast.
 */
package com.britebex.face.industry.baiduface;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.britebex.face.industry.ExampleApplication;

import java.io.File;

public class CameraExpActivity extends CameraActivity {
    private static final String TAG = CameraExpActivity.class.getSimpleName();
    public static final int REQUEST_CODE_RECOGNIZE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with ExampleApplication under the key "CameraExpActivity"; the
        // result screens later call ExampleApplication.destroyActivity when a verification is
        // closed.
        ExampleApplication.addDestroyActivity(this,"CameraExpActivity");
    }

    @Override
    public void handlePicture(String fileName) {
        // The base class handles the picture first, and the follow-up is posted with runOnUiThread
        // so the activity start happens on the main thread whatever thread calls this.
        super.handlePicture(fileName);
        //handle taken picture
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                File file = new File(getFilesDir(), "pic.jpg"); //getFilesDir 获取当前应用的数据文件夹的绝对路径
                String path = file.getAbsolutePath();//得到绝对路径
                // Only the "IDCardFront" tag leads anywhere, and a null, empty or other name does
                // nothing. fileName is only compared here, and the path sent is always that of
                // pic.jpg.
                if (!TextUtils.isEmpty(fileName) && "IDCardFront".equals(fileName)) {
                    Intent intent = new Intent(CameraExpActivity.this, IdCardRecognizeActivity.class);
                    intent.putExtra("idCardSide", "front");
                    intent.putExtra("filePath", path);
                    startActivityForResult(intent, REQUEST_CODE_RECOGNIZE);
                }
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1000 that carries data is handled, so a cancelled or
        // empty reply leaves the camera view as it is.
        if (requestCode == REQUEST_CODE_RECOGNIZE && resultCode == RESULT_OK && data != null) {
            hideView();
            String message = data.getStringExtra("err_msg");
            showToast(message);
        }
    }

    private void showToast(String message) {
        Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        toast.setText(message);
        toast.show();
    }
}
