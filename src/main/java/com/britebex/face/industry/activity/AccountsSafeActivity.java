/*
 * Shows a settings screen with the masked stored phone number, the app version and the cache size.
 * It handles taps on its rows: clearing the cache, opening feedback, opening the agreement and
 * privacy pages, fetching the update package in a browser, and logging out. initView binds the
 * views and sets this activity as the click listener, so onClick dispatches on view ID. The cache
 * row reports completion through mHandler, which relabels it.
 */
package com.britebex.face.industry.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Unbinder;

import com.britebex.face.industry.R;
import com.britebex.face.industry.util.ActivityCollector;
import com.britebex.face.industry.util.DataCleanManager;
import com.britebex.face.industry.util.LogUtils;
import com.britebex.face.industry.util.SpUtils;
import com.britebex.face.industry.util.Utils;
import com.britebex.face.industry.util.XtoastUtils;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class AccountsSafeActivity extends AppCompatActivity implements View.OnClickListener {

    private SuperTextView phone;
    private SuperTextView clean;
    private SuperTextView checkupdata;
    private Unbinder unbinder;
    private Button logout;
    private String total;
    private String tempphones;
    private TitleBar titlebar;
    private TextView  yhfw, yszc;
    private SuperTextView cjwt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts_safe);
        StatusBarUtils.translucent(this);
        // Registering here lets the logout branch's finishAll close this screen as well.
        ActivityCollector.addActivity(this);
        initView();
    }

    /**
     * Only message 0 is handled. It is posted by the clear-cache branch of onClick after
     * clearAllCache returns, and the try keeps a failed label update from propagating out of
     * handleMessage.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                //重新显示界面，或者提示清理成功
                try {
                    clean.setRightString("已清理");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void initView() {
        titlebar = findViewById(R.id.titlebar);
        phone = findViewById(R.id.phone);
        clean = findViewById(R.id.clean);
        checkupdata = findViewById(R.id.checkupdata);
        logout = findViewById(R.id.btn_outlogin);
        cjwt = findViewById(R.id.cjwt);
        yszc = findViewById(R.id.yszcbt);
        yhfw = findViewById(R.id.yhxybt);
        yszc.setOnClickListener(this);
        yhfw.setOnClickListener(this);
        cjwt.setOnClickListener(this);
        clean.setOnClickListener(this);
        logout.setOnClickListener(this);
        checkupdata.setOnClickListener(this);
        try {
            tempphones = SpUtils.get("phone", "");
            if (!"".equals(tempphones)) {
                // Keeps the first three characters and everything from index 7 on, so 13812345678
                // becomes 138****5678. A stored value shorter than seven characters throws here,
                // and the catch below then skips the version, cache-size and back-button setup.
                String tempphone = tempphones.substring(0, 3) + "****" + tempphones.substring(7, tempphones.length());
                LogUtils.d("phone:" + tempphone + "----" + tempphone);
                phone.setRightString(tempphone);
            }
            checkupdata.setRightString("当前版本" + Utils.getVersionName(this));
            // The cache size is computed once when the screen is built and never refreshed here.
            // After a clear, the handler replaces it with a fixed label.
            total = DataCleanManager.getTotalCacheSize(AccountsSafeActivity.this);
            clean.setRightString(total);
            titlebar.setLeftImageResource(R.mipmap.back_black);
            titlebar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });



    } catch (Exception e) {
        e.printStackTrace();
    }
}

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
    public void onClick(View v) {
        // Every clickable view set up in initView shares this listener, so each case matches one
        // view ID; any other ID falls to default and does nothing.
        switch (v.getId()) {
            case R.id.btn_outlogin:
                XtoastUtils.error("退出登录");
                // Blanks the stored phone, user info and sign flag and sets islogin to false. It
                // then finishes every activity held by ActivityCollector before opening
                // LoginActivity, so those screens are gone when login appears.
                SpUtils.put("phone","");
                SpUtils.put("islogin",false);
                SpUtils.put("userinfo","");
                SpUtils.put("sign_flag","");
                ActivityCollector.finishAll();
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.clean:
                // clearAllCache runs on the UI thread before the message is posted, so the label
                // changes only after that call has returned.
                DataCleanManager.clearAllCache(this);
                mHandler.sendEmptyMessage(0);
                break;
            case R.id.cjwt:
                startActivity(new Intent(this, Questionfeedback.class));
                break;
            case R.id.yhxybt:
                // Both document rows go through Utils.goWeb, passing a page address and the title
                // to show.
                Utils.goWeb(AccountsSafeActivity.this, "https://wl.vendor.example:28344/pushutil/views/useragreement_faceid.html", "用户协议");
                break;
            case R.id.yszcbt:
                Utils.goWeb(AccountsSafeActivity.this, "https://wl.vendor.example:28344/pushutil/views/privacypolicy_faceid.html", "隐私政策");
                break;
            case R.id.checkupdata:
                // Builds a VIEW intent for the update package. NEW_TASK is added so the browser
                // runs in its own task.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://apk.vendor.example/apk/sign.apk");
                intent.setData(content_url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The intent is first aimed at the stock browser's package and activity. The
                // resolve check below keeps that component only if it is actually installed.
                String browserPackage = "com.android.browser";
                String browserActivity = "com.android.browser.BrowserActivity";
                intent.setClassName(browserPackage, browserActivity);
                // 没有系统浏览器时交给其他浏览器打开
                if (intent.resolveActivityInfo(getPackageManager(), 0) == null) {
                    intent.setComponent(null);
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
