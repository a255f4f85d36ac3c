/*
 * Robolectric tests of the account and feedback screens against the stub server. They cover the
 * masked phone, version and cache rows, the pages each row opens, cache clearing, logout and
 * feedback submission. Login state is seeded through loggedIn and read back through SpUtils.
 */
package com.britebex.face.industry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.britebex.face.industry.AppTestBase;
import com.britebex.face.industry.R;
import com.britebex.face.industry.util.SpUtils;
import com.britebex.face.industry.web.AgentWebActivity;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class AccountsFeedbackTest extends AppTestBase {

    /**
     * Reads a row's right-hand text, which this layout puts in the SuperTextView's second child.
     */
    private static String rightText(AccountsSafeActivity activity, int rowId) {
        return ((TextView) ((SuperTextView) activity.findViewById(rowId)).getChildAt(1)).getText().toString();
    }

    @Test
    public void accountScreenShowsMaskedPhoneVersionAndCacheAndOpensItsPages() throws Exception {
        loggedIn("13800000001", "张伟", "44030419900307123X");
        AccountsSafeActivity activity = Robolectric.buildActivity(AccountsSafeActivity.class).setup().get();
        // The middle four digits of the stored phone are masked, so 13800000001 shows as
        // 138****0001.
        assertEquals("138****0001", rightText(activity, R.id.phone));
        assertEquals("当前版本1.0.0.1", rightText(activity, R.id.checkupdata));

        activity.findViewById(R.id.cjwt).performClick();
        assertEquals(Questionfeedback.class, startedClass(nextStarted(activity)));
        Map<Integer, String> pages = new HashMap<>();
        pages.put(R.id.yhxybt, "useragreement_faceid.html");
        pages.put(R.id.yszcbt, "privacypolicy_faceid.html");
        // Each click is checked right after it happens, so the map's iteration order does not
        // matter.
        for (Map.Entry<Integer, String> page : pages.entrySet()) {
            activity.findViewById(page.getKey()).performClick();
            Intent web = nextStarted(activity);
            assertEquals(AgentWebActivity.class, startedClass(web));
            assertTrue(web.getStringExtra("com.xuexiang.xui.widget.preview.KEY_URL").endsWith(page.getValue()));
        }
        // a phone without the stock browser: the link goes to the browser it has
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, links);
        // With checkActivities on, a start that no activity resolves fails, so the update link
        // must go to the registered browser.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.checkupdata).performClick();
        // The update row puts the apk download link in the started intent's data.
        assertEquals("http://apk.vendor.example/apk/sign.apk", nextStarted(activity).getDataString());
    }

    @Test
    public void cleanEmptiesTheCacheAndSaysSo() throws Exception {
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        // As long as nothing else is cached, 2048 bytes in the cache folder give 2.00KB through
        // DataCleanManager's format.
        Files.write(cached.toPath(), new byte[2048]);
        AccountsSafeActivity activity = Robolectric.buildActivity(AccountsSafeActivity.class).setup().get();
        assertEquals("2.00KB", rightText(activity, R.id.clean));
        activity.findViewById(R.id.clean).performClick();
        // The test polls because the row may change only after the main looper runs again.
        waitFor(() -> "已清理".equals(rightText(activity, R.id.clean)));
        assertFalse(cached.exists());
    }

    @Test
    public void logoutClearsTheLoginAndOpensLogin() throws Exception {
        loggedIn("13800000001", "张伟", "44030419900307123X");
        SpUtils.put("sign_flag", "0");
        AccountsSafeActivity activity = Robolectric.buildActivity(AccountsSafeActivity.class).setup().get();
        activity.findViewById(R.id.btn_outlogin).performClick();
        assertEquals("退出登录", ShadowToast.getTextOfLatestToast());
        // The defaults differ from the cleared values, so a key that logout removed instead of
        // blanking would fail the check. The phone, userinfo and sign_flag must all be empty
        // strings.
        assertEquals("", SpUtils.get("phone", "x"));
        assertFalse(SpUtils.get("islogin", true));
        assertEquals("", SpUtils.get("userinfo", "x"));
        assertEquals("", SpUtils.get("sign_flag", "x"));
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class, startedClass(nextStarted(activity)));
    }

    @Test
    public void feedbackReachesTheServerAndEmptyTextIsRefused() {
        SpUtils.put("phone", "13800000001");
        Questionfeedback activity = Robolectric.buildActivity(Questionfeedback.class).setup().get();
        activity.findViewById(R.id.btn_submit).performClick();
        // An empty text is refused with a toast before any request is made, so the server records
        // nothing.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedback.isEmpty());

        ((EditText) activity.findViewById(R.id.et_content)).setText("签到按钮太小");
        activity.findViewById(R.id.btn_submit).performClick();
        // Submission is awaited by polling until the activity is finishing.
        waitFor(activity::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("签到按钮太小", server.feedback.get(0).get("content"));
        // The server records the text and the phone stored in the preferences.
        assertEquals("13800000001", server.feedback.get(0).get("phone"));
    }
}
