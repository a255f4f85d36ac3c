/*
 * Runs the OCR SDK on one ID card image without showing any UI. The caller starts it for a result
 * with filePath and idCardSide extras, the SDK calls back asynchronously, and either outcome ends
 * the activity with RESULT_OK. On success err_msg carries the result's string form, and on failure
 * the error message, so the caller must tell them apart by content.
 */
package com.britebex.face.industry.baiduface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.File;

/**
 * Recognises the ID card photo at the "filePath" extra ("idCardSide": front or back) through the
 * OCR SDK, and returns RESULT_OK with the outcome as "err_msg".
 */
public class IdCardRecognizeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IDCardParams params = new IDCardParams();
        // filePath must be set, because new File(null) throws a NullPointerException before any
        // OCR call.
        params.setImageFile(new File(getIntent().getStringExtra("filePath")));
        params.setIdCardSide(getIntent().getStringExtra("idCardSide"));
        OCR.getInstance(this).recognizeIDCard(params, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                finishWith(String.valueOf(result));
            }

            @Override
            public void onError(OCRError error) {
                finishWith(error.getMessage());
            }
        });
    }

    private void finishWith(String message) {
        // The SDK's listener may run off the main thread, so setResult and finish are posted to
        // it.
        runOnUiThread(() -> {
            setResult(RESULT_OK, new Intent().putExtra("err_msg", message));
            finish();
        });
    }
}
