/*
 * Waiting screen of the collection check: a spinning image runs while the check is pending. A
 * static soft reference lets other code reach the live instance through getInstance, to call
 * showNetError or handleErrorCode. handleErrorCode parses the result message, compares its score
 * with the configured risk score, and replaces this screen with the success or failure screen. The
 * intent extra "show_net_error" switches to the network-error state at once, and the retry and
 * return buttons act in that state.
 */
package com.britebex.face.industry.baiduface;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.idl.face.platform.ui.BaseActivity;
import com.britebex.face.industry.ExampleApplication;
import com.britebex.face.industry.R;
import com.britebex.face.industry.baiduface.exception.FaceException;
import com.britebex.face.industry.baiduface.manager.ConsoleConfigManager;
import com.britebex.face.industry.baiduface.model.ConsoleConfig;
import com.britebex.face.industry.baiduface.model.LivenessVsIdcardResult;
import com.britebex.face.industry.baiduface.utils.PoliceCheckResultParser;
import com.britebex.face.industry.baiduface.utils.network.NetWorkMonitorManager;

import java.lang.ref.SoftReference;

/**
 * 警务采集校验页面
 */
public class CollectVerifyActivity extends BaseActivity {

    private static final String TAG = CollectVerifyActivity.class.getSimpleName();
    private ImageView mImageAnim;
    private TextView mTextVerifyIng;
    private TextView mTextNetError;
    private TextView mTextCheckNet;
    private Button mBtnReTry;
    private Button mBtnReturnHome;
    private ObjectAnimator mRotationAnimator;

    /**
     * Set in onCreate to the newest instance and not cleared in this class, so it can still point
     * at a finished screen until the reference is collected.
     */
    private static SoftReference<CollectVerifyActivity> softRef;

    /**
     * Throws a RuntimeException rather than returning null when no instance was created or the
     * reference was cleared, so callers get either a live object or that exception.
     */
    public static CollectVerifyActivity getInstance() {
        if (softRef == null || softRef.get() == null) {
            throw new RuntimeException(TAG + " Was killed by accident！");
        }
        return softRef.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_verify);

        initView();

        // Assigned after initView, so a caller that reaches the instance finds the views already
        // bound.
        softRef = new SoftReference<>(this);

        Intent intent = getIntent();
        if (intent != null) {
            boolean isNetError = intent.getBooleanExtra("show_net_error", false);
            if (isNetError) {
                showNetError();
            }
        }
    }

    private void initView() {
        mImageAnim = findViewById(R.id.image_anim);
        mTextVerifyIng = findViewById(R.id.text_verify_ing);
        mTextNetError = findViewById(R.id.text_net_error);
        mTextCheckNet = findViewById(R.id.text_check_net);
        mBtnReTry = findViewById(R.id.btn_retry);
        mBtnReturnHome = findViewById(R.id.btn_return_home);

        // The spin starts here. onStop cancels it, and onRestart starts it again while the check
        // is still pending.
        startAnim(mImageAnim);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only showNetError hides the verifying text, so its visibility tells whether the check is
        // still pending; in the error state the spin stays off.
        if (mTextVerifyIng.getVisibility() == View.VISIBLE) {
            startAnim(mImageAnim);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelAnim();
    }

    /**
     * 开始校验动画
     */
    private void startAnim(ImageView imageView) {
        // Each call builds a new animator and overwrites the field, so cancelAnim stops only the
        // latest one; it makes one full turn per second and repeats without end.
        mRotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360.0f);
        // 旋转频率
        mRotationAnimator.setDuration(1000);
        // 循环
        mRotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // 重播
        mRotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        mRotationAnimator.start();
    }

    /**
     * 取消校验动画
     */
    private void cancelAnim() {
        if (mRotationAnimator != null) {
            mRotationAnimator.cancel();
            mRotationAnimator.end();
        }
    }

    /**
     * 网络链接失败
     */
    public void showNetError() {
        cancelAnim();
        mImageAnim.setImageResource(R.mipmap.icon_verify_network);
        // Hiding the verifying text also keeps onRestart from starting the spin again.
        mTextVerifyIng.setVisibility(View.GONE);
        mTextCheckNet.setVisibility(View.VISIBLE);
        mTextNetError.setVisibility(View.VISIBLE);
        mBtnReTry.setVisibility(View.VISIBLE);
        mBtnReturnHome.setVisibility(View.VISIBLE);
    }

    /**
     * 认证结果
     */
    public void handleErrorCode(final String msg) {
        // The config is read on the calling thread before posting. Parsing and navigation run on
        // the UI thread, so this can be called from a background callback.
        final ConsoleConfig consoleConfig = ConsoleConfigManager.getInstance(this
                .getApplicationContext()).getConfig();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PoliceCheckResultParser parser = new PoliceCheckResultParser();

                try {
                    LivenessVsIdcardResult result = parser.parse(msg);
                    if (result == null) {
                        // Each outcome starts the next screen and then finishes this one, so going
                        // back from a result never returns to this waiting screen. A null parse
                        // result goes out as err_code -1 with no verify_status, which the failure
                        // screen shows as "请重新尝试".
                        Intent intent = new Intent(getApplicationContext(),
                                CollectFailureActivity.class);
                        intent.putExtra("err_code", -1);
                        startActivity(intent);
                        finish();
                        return;
                    }
                    // 校验是否通过
                    boolean isLegal = (result.getScore() >= consoleConfig.getRiskScore());
                    if (isLegal) {
                        Intent intent = new Intent(getApplicationContext(),
                                CollectionSuccessActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(getApplicationContext(),
                                CollectFailureActivity.class);
                        // A low score is reported as err_code -1 plus the result's verify status.
                        // On the failure screen a status of 2 takes precedence over -1.
                        intent.putExtra("err_code", -1);
                        if (result != null) {
                            intent.putExtra("verify_status", result.getVerifyStatus());
                        }
                        startActivity(intent);
                        finish();
                    }
                } catch (FaceException e) {
                    e.printStackTrace();
                    Intent intent = new Intent(getApplicationContext(),
                            CollectFailureActivity.class);
                    intent.putExtra("err_code", e.getErrorCode());
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * 重试
     */
    public void onRetry(View view) {
        // 检测网络状态
        boolean isNetworkAvailable = NetWorkMonitorManager.isNetworkAvailable(this);
        // With a network available, retrying only finishes this screen so the one below shows
        // again; otherwise a toast asks for a network and the error state stays.
        if (isNetworkAvailable) {
            finish();
        } else {
            Toast.makeText(this, "请检查网络后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 关闭此次认证
     */
    public void onReturnHome(View view) {
        // Same close step as the failure screen: finish, then ExampleApplication.destroyActivity.
        finish();
        ExampleApplication.destroyActivity();
    }
}
