/*
 * Splash screen shown at launch, which also decides where the user goes next. On create it clears
 * the stored sign flag and resets the login preferences when no phone is stored. If the user is
 * logged in, it fetches fresh user info from the server. Before the first successful consent it
 * shows a consent dialog, then runs an entry animation. When the animation ends it opens
 * MainFacepage or LoginActivity based on "islogin" and finishes itself; the static instance points
 * at the live activity until it is destroyed.
 */
package com.britebex.face.industry.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.baidu.liantian.ac.LH;
import com.britebex.face.industry.R;
import com.britebex.face.industry.activity.main.MainFacepage;
import com.britebex.face.industry.bean.UserInfo;
import com.britebex.face.industry.network.BasePostNetworkinterface;
import com.britebex.face.industry.network.PostNetworkutil;
import com.britebex.face.industry.util.ActivityCollector;
import com.britebex.face.industry.util.LogUtils;
import com.britebex.face.industry.util.SpUtils;
import com.britebex.face.industry.util.Utils;
import com.britebex.face.industry.widget.YszcDialog;
import com.zalderix.demon.Daemon;
import com.xuexiang.xui.utils.StatusBarUtils;

import java.util.Map;

import okhttp3.FormBody;

public class WelcomeActivity extends Activity {
    private boolean resready = false;

    /**
     * Duration in milliseconds of the scale animation; routing happens when it ends, so this is
     * how long the splash stays up after init.
     */
    private static final int ANIM_TIME = 3000;
    //放大到最大值的缩放比例
    private static final float SCALE_END = 1.15f;
    /**
     * Set in onCreate and cleared in onDestroy only when it still refers to the activity being
     * destroyed.
     */
    private static WelcomeActivity instance;
    private ImageView ivEntry;  // 图片启动页

    /**
     * Returns the instance registered in onCreate, or creates and registers one with
     * ActivityCollector when none is set.
     */
    public static synchronized WelcomeActivity getInstance() {
        if (instance == null) {
            instance = new WelcomeActivity();
            ActivityCollector.addActivity(instance);
        }
        return instance;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the task is only brought to the front, the splash closes at once and skips all
        // setup, so the user is not routed again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Emptied on every launch; getUserInfo refills it only when a logged-in user's fetch
        // succeeds.
        SpUtils.put("sign_flag","");
        Daemon.getInstance().init(this,"YOUR_APP_ID","daemon.example","19092");
        setContentView(R.layout.activity_welcome);
        StatusBarUtils.translucent(this);
        ActivityCollector.addActivity(this);
        // With no stored phone, login state and cached user info are cleared, so routing at
        // animation end leads to LoginActivity.
        if ("".equals(SpUtils.get("phone",""))) {
            SpUtils.put("phone", "");
            SpUtils.put("islogin", false);
            SpUtils.put("userinfo", "");
        }
        instance = this;
        // The fetch runs alongside the dialog and animation; routing later reads only "islogin",
        // not the fetch result.
        if (SpUtils.get("islogin", false)) {
            getUserInfo();
        }
        // "yszc" defaults to true, so the dialog shows until the user confirms once. Confirming
        // stores false so later launches go straight to init. Declining finishes every collected
        // activity and exits the process.
        if(SpUtils.get("yszc", true)){
            new YszcDialog(this, R.style.style_permission_dialog,Utils.getPrivacyContent(this).toString(),new YszcDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {

                    if (confirm) {
                        LH.setAgreePolicy(getApplicationContext(), true);
                        init();
                        SpUtils.put("yszc", false);
                    } else {
                        ActivityCollector.finishAll();
                        System.exit(0);
                    }
                    dialog.dismiss();
                }
            }).setTitle(getResources().getString(R.string.lab_privacy_name)).show();
        }else {
            init();
        }
    }
    /**
     * Needs setContentView to have run first; starts the alpha animation from btn_alpha and the
     * scale animation on the same image together.
     */
    private void init(){
        ivEntry = findViewById(R.id.iv_entry);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.btn_alpha);
        ivEntry.startAnimation(animation);
        startAnim();

    }

    private void startAnim() {
        // Both axes go from 1.5 to SCALE_END (1.15) in one set over 3000 ms, so the image shrinks
        // evenly.
        ObjectAnimator sx = ObjectAnimator.ofFloat(ivEntry, "scaleX", new float[]{1.5F, SCALE_END});
        ObjectAnimator sy = ObjectAnimator.ofFloat(ivEntry, "scaleY", new float[]{1.5F, SCALE_END});
        AnimatorSet set = new AnimatorSet();
        set.setDuration(ANIM_TIME);
        set.play(sx).with(sy);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                WelcomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The login flag is read when the animation ends, not at create time;
                        // finishing afterwards keeps the splash out of the back stack.
                        if (SpUtils.get("islogin",false)) {
                            startActivity(new Intent(WelcomeActivity.this, MainFacepage.class));
                        } else {
                            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                        }
                        WelcomeActivity.this.finish();
                    }
                });

            }
        });
    }
    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Back is consumed, so during the splash the user cannot leave by pressing Back.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keycode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing instance only when it is this one keeps an older activity's destroy from wiping
        // a newer instance.
        ActivityCollector.removeActivity(this);
        if (instance == this) {
            instance = null;
        }

    }


    /**
     * Posts an empty form to the GETUSERINFO path with the stored phone appended.
     */
    private void getUserInfo(){
        FormBody.Builder formB = new FormBody.Builder();
        PostNetworkutil.startPost(this, formB, PostNetworkutil.GETUSERINFO + SpUtils.get("phone", ""), new BasePostNetworkinterface() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                super.onSuccess(data);

                // The response is cached only when both "sname" and "phone" are non-empty. The
                // whole map is stored as JSON under "userinfo", and "sign_flag" is parsed from
                // that JSON; if parsing throws, the flag stays empty as set in onCreate.
                if (!"".equals(data.get("sname").toString())&&!"".equals(data.get("phone").toString())) {

                    WelcomeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String userinfo = JSON.toJSONString(data);
                            SpUtils.put("userinfo", userinfo);
                            try{
                                SpUtils.put("sign_flag",JSON.parseObject(userinfo, UserInfo.class).getSign_flag());
                            }catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    });

                } else {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(null != data.get("message") && !"".equals(data.get("message"))){

                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Logged after either branch, so the "msg" field is read on every successful
                // response.
                LogUtils.d("成功这个时候解析ReciveAdd::" + data.get("msg").toString());
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                // On failure nothing is cached; "userinfo" keeps any value from an earlier launch
                // and "sign_flag" stays empty.
                LogUtils.d("失败了这个时候解析oldadd::" + error);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                    }
                });

            }
        });
    }

}
