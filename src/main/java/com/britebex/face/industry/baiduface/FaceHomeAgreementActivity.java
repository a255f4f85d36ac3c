/*
 * Shows the user agreement layout. Its only behaviour is a return control that finishes the
 * activity, going back to the screen below it, which is the home screen when the activity is
 * opened from HomeActivity's agreement link.
 */
package com.britebex.face.industry.baiduface;

import android.os.Bundle;
import android.view.View;

import com.baidu.idl.face.platform.ui.BaseActivity;
import com.britebex.face.industry.R;

/**
 * 用户协议页
 */
public class FaceHomeAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_home_agreement);
        initView();
    }

    private void initView() {
        findViewById(R.id.agreement_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceHomeAgreementActivity.this.finish();
            }
        });
    }
}
