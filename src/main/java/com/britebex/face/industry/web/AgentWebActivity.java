/*
 * Hosts a web page or forwards a route. onCreate checks the intent's data Uri first; if there is
 * one, it hands it to XRouter and finishes on arrival. Otherwise it loads the URL extra set by
 * Utils.goWeb into an AgentWebFragment, or shows an error toast and finishes when neither is
 * present. Key presses go to that fragment first. The activity registers with ActivityCollector
 * and SlideBack on creation and removes both in onDestroy, while a static field tracks the latest
 * live instance.
 */
package com.britebex.face.industry.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.britebex.face.industry.R;
import com.britebex.face.industry.util.ActivityCollector;
import com.britebex.face.industry.util.XtoastUtils;
import com.xuexiang.xrouter.facade.Postcard;
import com.xuexiang.xrouter.facade.callback.NavCallback;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.slideback.SlideBack;

/**
 * @Description: 使用AgentWeb的进行封装的通用可控界面的Activity
 */
public class AgentWebActivity extends AppCompatActivity{

    private static AgentWebActivity instance;

    /**
     * Returns the instance recorded by onCreate, or one created by this method when none is
     * recorded.
     */
    public static synchronized AgentWebActivity getInstance() {
        if (instance == null) {
            instance = new AgentWebActivity();
        }
        return instance;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see the new one; the routing in
        // onCreate does not run again.
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_web);
        StatusBarUtils.translucent(this);
        ActivityCollector.addActivity(this);
        // The static field holds the most recently created instance until it is destroyed.
        instance=this;

        Intent intent = getIntent();

        //滑动返回
        SlideBack.with(this)
                .haveScroll(true)
                .callBack(() -> finish())
                .register();

        Uri uri = intent.getData();
        if (uri != null) {
            // Finishing on arrival leaves no empty activity behind once the route has opened.
            XRouter.getInstance().build(uri).navigation(this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    finish();
                }
            });
        } else {
            String url = intent.getStringExtra("com.xuexiang.xui.widget.preview.KEY_URL");
            if (url != null) {
                openFragment(url);
            } else {
                XtoastUtils.toast("数据出错！");
                finish();
            }
        }
    }

    /**
     * 打开fragment
     */
    private void openFragment(String url) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Set only on the URL branch; on the Uri branch it stays null and onKeyDown falls back to
        // default handling.
        mAgentWebFragment = AgentWebFragment.getInstance(url);
        transaction.add(R.id.container_frame_layout, mAgentWebFragment);
        transaction.commit();
    }

    private AgentWebFragment mAgentWebFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAgentWebFragment != null) {
            // A true return means the fragment consumed the key; otherwise the activity's default
            // handling applies, such as finishing on back.
            if (mAgentWebFragment.onFragmentKeyDown(keyCode, event)) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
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
        ActivityCollector.removeActivity(this);
        SlideBack.unregister(this);
        // Clears only its own reference, so an older instance destroyed after a newer one was
        // created leaves the newer reference in place.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();

    }

}
