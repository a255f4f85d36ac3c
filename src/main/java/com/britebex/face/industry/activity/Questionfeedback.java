/*
 * Sends free-text feedback. The trimmed text and the phone stored at login are posted as a form to
 * the feedback path, and the screen closes on a success reply. The title bar's back image also
 * closes it.
 */
package com.britebex.face.industry.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.britebex.face.industry.R;
import com.britebex.face.industry.network.BasePostNetworkinterface;
import com.britebex.face.industry.network.PostNetworkutil;
import com.britebex.face.industry.util.SpUtils;
import com.britebex.face.industry.util.StringUtils;
import com.britebex.face.industry.util.XtoastUtils;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.Map;

import okhttp3.FormBody;

/**
 * 问题反馈: the text goes to the server with the stored phone.
 */
public class Questionfeedback extends AppCompatActivity {
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionfeedback);
        StatusBarUtils.translucent(this);
        TitleBar titlebar = findViewById(R.id.titlebar);
        titlebar.setLeftImageResource(R.mipmap.back_black);
        titlebar.setLeftClickListener(v -> finish());
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimmed so that whitespace-only text is refused by the empty check below.
        String content = etContent.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            XtoastUtils.info("请输入反馈内容");
            return;
        }
        // The phone comes from SpUtils with an empty default, so a user who has not logged in
        // still posts, with a blank phone field.
        FormBody.Builder form = new FormBody.Builder()
                .add("phone", SpUtils.get("phone", ""))
                .add("content", content);
        PostNetworkutil.startPost(this, form, PostNetworkutil.FEEDBACK, new BasePostNetworkinterface() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                // Success only means PostNetworkutil parsed a JSON object; the reply's content is
                // not checked. The UI work is moved off OkHttp's thread.
                runOnUiThread(() -> {
                    XtoastUtils.success("提交成功，感谢您的反馈");
                    finish();
                });
            }

            @Override
            public void onFailure(String error) {
                // On failure the screen stays open with the text kept, so the user can submit
                // again.
                runOnUiThread(() -> XtoastUtils.error(error));
            }
        });
    }
}
