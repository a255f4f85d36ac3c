/*
 * Logs a user in by phone number. The trimmed phone is appended to the user-info path and posted
 * with an empty form through PostNetworkutil, whose callback arrives off the UI thread. A reply
 * with both sname and phone is cached in SpUtils (phone, islogin, the whole reply as JSON under
 * userinfo, and its sign_flag), then MainFacepage opens and this screen closes. Any other reply
 * only shows its message. The activity joins ActivityCollector on create and leaves it on destroy.
 */
package com.britebex.face.industry.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.britebex.face.industry.R;
import com.britebex.face.industry.activity.main.MainFacepage;
import com.britebex.face.industry.bean.UserInfo;
import com.britebex.face.industry.network.BasePostNetworkinterface;
import com.britebex.face.industry.network.PostNetworkutil;
import com.britebex.face.industry.util.ActivityCollector;
import com.britebex.face.industry.util.SpUtils;
import com.britebex.face.industry.util.StringUtils;
import com.britebex.face.industry.util.XtoastUtils;
import com.xuexiang.xui.utils.StatusBarUtils;

import java.util.Map;

import okhttp3.FormBody;

/**
 * Login by phone number: a phone the server knows is stored with its user info, then the main
 * page opens.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText etPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtils.translucent(this);
        ActivityCollector.addActivity(this);
        etPhone = findViewById(R.id.et_phone);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        // Trimmed so that a phone made only of spaces counts as empty and no stray spaces reach
        // the query string.
        String phone = etPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            XtoastUtils.info("请输入手机号");
            return;
        }
        // The phone travels in the URL as a query value and the form stays empty. The request runs
        // asynchronously, so this method returns at once.
        PostNetworkutil.startPost(this, new FormBody.Builder(), PostNetworkutil.GETUSERINFO + phone, new BasePostNetworkinterface() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                // The callback runs on OkHttp's thread, so the toasts, the SpUtils writes and the
                // activity start are moved to the UI thread.
                runOnUiThread(() -> {
                    // A reply lacking either field shows its message and stores nothing, so the
                    // user stays on this screen and can try again.
                    if (StringUtils.isEmpty((String) data.get("sname")) || StringUtils.isEmpty((String) data.get("phone"))) {
                        XtoastUtils.info(String.valueOf(data.get("message")));
                        return;
                    }
                    // The whole reply is kept as JSON so a UserInfo can be rebuilt from the
                    // userinfo key. Its sign_flag is read back through that bean and also stored
                    // under its own key.
                    String userinfo = JSON.toJSONString(data);
                    SpUtils.put("phone", phone);
                    SpUtils.put("islogin", true);
                    SpUtils.put("userinfo", userinfo);
                    SpUtils.put("sign_flag", JSON.parseObject(userinfo, UserInfo.class).getSign_flag());
                    startActivity(new Intent(LoginActivity.this, MainFacepage.class));
                    // Finishing removes the login screen, so Back from the main page does not
                    // return to it.
                    finish();
                });
            }

            @Override
            public void onFailure(String error) {
                // On failure nothing is stored and the screen stays open for another try.
                runOnUiThread(() -> XtoastUtils.error(error));
            }
        });
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
