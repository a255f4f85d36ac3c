/*
 * Robolectric tests for the launch and login flow: the splash screen's privacy dialog, the stored
 * "yszc" flag that keeps it from showing again, the user info refresh done at launch for someone
 * already logged in, and the login screen's success and error paths. The tests share state only
 * through SpUtils keys (yszc, islogin, phone, userinfo, sign_flag), which they either seed
 * beforehand or check afterwards. The splash delay is passed by idling the main looper for four
 * seconds of virtual time, and the last test forces a request failure by pointing
 * PostNetworkutil.BASE at a closed local port.
 */
package com.britebex.face.industry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.britebex.face.industry.AppTestBase;
import com.britebex.face.industry.R;
import com.britebex.face.industry.activity.main.MainFacepage;
import com.britebex.face.industry.network.PostNetworkutil;
import com.britebex.face.industry.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class WelcomeLoginTest extends AppTestBase {

    @Test
    public void agreeingToPrivacyTermsLeadsToLoginAfterSplash() throws Exception {
        // setup() runs create, start and resume, so with no consent stored the privacy dialog is
        // already showing when the activity is returned.
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.content)).getText().toString().contains("欢迎使用人脸签到"));
        dialog.findViewById(R.id.submit).performClick();
        assertFalse(dialog.isShowing());
        // The read defaults to true, so false here can only come from a value written by the agree
        // button.
        assertFalse(SpUtils.get("yszc", true));
        // Four seconds of virtual time let any navigation the splash posts with a delay run before
        // the started intent is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(LoginActivity.class, startedClass(nextStarted(activity)));
        // The splash finishes itself after handing over, so Back cannot return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchWhenLoggedInRefreshesUserInfoAndOpensMainPage() throws Exception {
        // With consent already stored, no dialog is expected, which the next assertion confirms.
        SpUtils.put("yszc", false);
        // The stored profile has an outdated name and an empty ID, so the new name and ID can only
        // come from the refresh done at launch.
        loggedIn("13800000001", "旧名字", "");
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        waitFor(() -> SpUtils.get("userinfo", "").contains("张伟"));
        assertTrue(SpUtils.get("userinfo", "").contains("44030419900307123X"));
        // sign_flag is taken from the refreshed reply rather than left from the seeded login.
        assertEquals("0", SpUtils.get("sign_flag", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainFacepage.class, startedClass(nextStarted(activity)));
    }

    @Test
    public void knownPhoneLogsInAndOpensMainPage() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000002");
        activity.findViewById(R.id.btn_login).performClick();
        // Login waits for a server reply, so the test waits for the finish that follows success
        // instead of asserting right after the click.
        waitFor(activity::isFinishing);
        assertEquals(MainFacepage.class, startedClass(nextStarted(activity)));
        assertEquals("13800000002", SpUtils.get("phone", ""));
        assertTrue(SpUtils.get("islogin", false));
        assertTrue(SpUtils.get("userinfo", "").contains("王芳"));
        assertEquals("1", SpUtils.get("sign_flag", ""));
    }

    @Test
    public void loginToldOfEmptyFieldUnknownPhoneAndServerDown() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_phone);
        // An empty field is caught before any request, so the toast can be checked at once without
        // waiting.
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        // A well-formed number the server does not know must give a toast and leave islogin unset.
        phone.setText("13700000000");
        activity.findViewById(R.id.btn_login).performClick();
        waitForToast("该手机号未登记，请联系管理员");
        assertFalse(SpUtils.get("islogin", false));

        // Port 1 on loopback refuses the connection, so the request fails, the failure toast shows
        // and the screen stays open for another try.
        PostNetworkutil.BASE = "http://127.0.0.1:1/";
        activity.findViewById(R.id.btn_login).performClick();
        waitForToast("网络请求失败，请稍后再试");
        assertFalse(activity.isFinishing());
    }
}
