/*
 * Shows the failure result of a collection. The error code and verify status in the intent pick
 * the message, the tip and whether re-collection is offered. The stored "headimg" Base64 picture,
 * if any, is shown scaled to 97dp square. Closing or pressing back finishes this screen and calls
 * ExampleApplication.destroyActivity, while re-collecting only finishes this screen.
 */
package com.britebex.face.industry.baiduface;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.ui.BaseActivity;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.baidu.idl.face.platform.utils.DensityUtils;
import com.britebex.face.industry.ExampleApplication;
import com.britebex.face.industry.R;
import com.britebex.face.industry.util.SpUtils;

/**
 * 警务采集失败页面
 */
public class CollectFailureActivity extends BaseActivity {

    private static final String TAG = CollectFailureActivity.class.getSimpleName();
    private TextView mTextErrMessage;
    private TextView mTextErrTips;
    private Button mBtnReturnHome;
    private Button mBtnReCollect;
    private ImageView mImageError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_failure);

        initView();

        initData();
    }

    private void initView() {
        mTextErrMessage = findViewById(R.id.text_err_message);
        mTextErrTips = findViewById(R.id.text_err_tips);
        mBtnReturnHome = findViewById(R.id.btn_return_home);
        mBtnReCollect = findViewById(R.id.btn_recollect);
        mImageError = findViewById(R.id.image_failure_icon);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras both default to 0, which none of the earlier tests match, so a bare
            // intent lands in the last, parameter-error branch.
            int errCode = intent.getIntExtra("err_code",0);
            int verifyStatus = intent.getIntExtra("verify_status",0);
            judgeErrorCode(errCode,verifyStatus);
        }
        // When nothing is stored under "headimg", the method returns early and the image from the
        // layout stays in place.
        String scaleBitmapBase64 = SpUtils.get("headimg","");
        if(TextUtils.isEmpty(scaleBitmapBase64)){
            return;
        }
        // The decoded picture is scaled to 97dp on each side, converted to pixels for the screen
        // density.
        Bitmap scaleBitmap = FaceSDKManager.getInstance().scaleImage(base64ToBitmap(scaleBitmapBase64),
                DensityUtils.dip2px(getApplicationContext(), 97),
                DensityUtils.dip2px(getApplicationContext(), 97));
        mImageError.setImageBitmap(scaleBitmap);
    }

    private Bitmap base64ToBitmap(String base64String) {
        byte[] decode = Base64Utils.decode(base64String, Base64.NO_WRAP);
        // decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }
    /**
     * 判断错误类型
     */
    private void judgeErrorCode(int errCode, int verifyStatus) {
        Log.e(TAG, "errCode = " + errCode + ", verifyStatus = " + verifyStatus);

        // Tests run in order, so an earlier match wins, and a verifyStatus of 2 takes this branch
        // whatever the code. For example, CollectVerifyActivity sends err_code -1 with
        // verify_status 2 for a low score, and that shows this message rather than the "请重新尝试"
        // one.
        if ((errCode == 222350)
                || (errCode == 222355)
                || (verifyStatus == 2)) {
            // 公安网不存在 或者  照片质量低
            mTextErrMessage.setText("公安网不存在或质量低");
            mTextErrTips.setText("请到派出所更新身份证图片");
            mBtnReturnHome.setText("关闭");
            // This branch and the last one hide re-collection and relabel the return button "关闭",
            // leaving closing as the only way on. The middle branches keep both buttons.
            mBtnReCollect.setVisibility(View.GONE);

        } else if (errCode == 223120) {
            mTextErrMessage.setText("身份核验失败");
            mTextErrTips.setText("请确保是本人操作且正脸采集");
        } else if ((errCode == 222351)
                || (errCode == 222354)
                || (errCode == 222360)
                || (errCode == -1)
                || (verifyStatus == 1)) {
            mTextErrMessage.setText("身份核验失败");
            mTextErrTips.setText("请重新尝试");
        } else if (errCode == 222356) {
            // 未检测到人脸
            mTextErrMessage.setText("身份核验失败");
            mTextErrTips.setText("未检测到人脸 请确保正脸采集且清晰完整");
        } else {
            // 参数格式错误
            mTextErrMessage.setText("参数格式错误");
            mTextErrTips.setText("请参考API说明文档，修改参数");
            mBtnReturnHome.setText("关闭");
            mBtnReCollect.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭此次认证
     */
    public void onCloseVerify(View view) {
        // Finishes this screen, then calls ExampleApplication.destroyActivity, the same step the
        // back key takes below.
        finish();
        ExampleApplication.destroyActivity();
    }
    @Override
    public void onBackPressed() {
        finish();
        ExampleApplication.destroyActivity();
    }
    /**
     * 重新采集
     */
    public void onRecollect(View view) {
        // Only finishes this screen, so whichever screen started it shows again.
        finish();
    }
}
