/*
 * Robolectric tests, run against AppTestBase's stub server, of the web page activity, the
 * maker-specific push receivers, the AES and RSA+AES encodings, the collection library's device
 * helpers, and the toast, version, fast-click and web-page utilities. Results are checked through
 * Robolectric shadows or through the calls the stub server records. waitFor polls wherever the
 * work finishes on other threads.
 */
package com.britebex.face.industry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.britebex.face.industry.activity.WelcomeActivity;
import com.britebex.face.industry.push.meizu.MZPushReceiver;
import com.britebex.face.industry.push.xiaomi.MIMessageReceiver;
import com.britebex.face.industry.util.Aes;
import com.britebex.face.industry.util.AesUtil;
import com.britebex.face.industry.util.RsaUtil;
import com.britebex.face.industry.util.SpUtils;
import com.britebex.face.industry.util.Utils;
import com.britebex.face.industry.util.XtoastUtils;
import com.britebex.face.industry.web.AgentWebActivity;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.zalderix.demon.Daemon;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WebPushUtilTest extends AppTestBase {
    /**
     * The intent extra that AgentWebActivity reads its page url from, as the first test and
     * goWeb's check show.
     */
    private static final String KEY_URL = "com.xuexiang.xui.widget.preview.KEY_URL";

    private static AgentWebActivity web(Intent intent) {
        return Robolectric.buildActivity(AgentWebActivity.class, intent).setup().get();
    }

    @Test
    public void webPageShowsItsUrlAndBackStepsBackThroughThePageHistory() {
        AgentWebActivity activity = web(new Intent().putExtra(KEY_URL, "https://portal.example/a.html"));
        WebView page = (WebView) ((ViewGroup) activity.findViewById(R.id.container_frame_layout)).getChildAt(0);
        assertEquals("https://portal.example/a.html", page.getUrl());
        // the pages the WebView has shown: the first, then a link followed in it
        shadowOf(page).pushEntryToHistory("https://portal.example/a.html");
        // Robolectric's WebView does not navigate, so the history is pushed by hand. Back must
        // then land on a.html and be consumed, leaving the activity open.
        shadowOf(page).pushEntryToHistory("https://portal.example/b.html");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("https://portal.example/a.html", page.getUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dataUriIsRoutedToTheAppAndNeitherUriNorUrlIsAnError() throws Exception {
        // A VIEW intent with the app's own scheme is passed on, with the same data, to
        // WelcomeActivity, and the web activity closes.
        AgentWebActivity routed = web(new Intent(Intent.ACTION_VIEW, Uri.parse("britebex://face.industry/open")));
        Intent route = nextStarted(routed);
        assertEquals("britebex://face.industry/open", route.getDataString());
        assertEquals(WelcomeActivity.class.getName(), route.resolveActivity(routed.getPackageManager()).getClassName());
        assertTrue(routed.isFinishing());

        // A scheme that no activity handles starts nothing and is not treated as an error, so the
        // activity stays open.
        AgentWebActivity lost = web(new Intent(Intent.ACTION_VIEW, Uri.parse("elsewhere://nowhere")));
        assertNull(nextStarted(lost));
        assertFalse(lost.isFinishing());

        // With neither a url nor data, the activity shows its data-error toast and finishes.
        AgentWebActivity empty = web(new Intent());
        assertEquals("数据出错！", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
        // a closed page is let go
        AgentWebActivity closed = Robolectric.buildActivity(AgentWebActivity.class, new Intent()).setup().destroy().get();
        assertNotSame(closed, AgentWebActivity.getInstance());
    }

    @Test
    public void pushRegistrationUploadsThePushIdOnlyOnThatMakersPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.put("phone", "13800000001");
        RegisterStatus meizu = new RegisterStatus();
        meizu.setPushId("MZ-1");
        MiPushCommandMessage xiaomi = new MiPushCommandMessage("register", 0, null, Collections.singletonList("MI-1"));

        // Each round calls the other maker's receiver first and the matching one second. Only the
        // matching one may upload, so each round adds one id.
        ShadowBuild.setManufacturer("Meizu");
        new MIMessageReceiver().onReceiveRegisterResult(app, xiaomi);
        new MZPushReceiver().onRegisterStatus(app, meizu);
        // Uploads arrive on the server's threads, so the count is polled while the main looper
        // runs.
        waitFor(() -> server.pushIds.size() == 1);
        ShadowBuild.setManufacturer("Xiaomi");
        new MZPushReceiver().onRegisterStatus(app, meizu);
        new MIMessageReceiver().onReceiveRegisterResult(app, xiaomi);
        waitFor(() -> server.pushIds.size() == 2);
        // Gives a late upload from the wrong maker time to arrive before the count is checked once
        // more.
        Thread.sleep(300);
        assertEquals(2, server.pushIds.size());
        assertEquals("MZ-1", server.pushIds.get(0).get("pushId"));
        // The maker field carries Build.MANUFACTURER as set through ShadowBuild, and the phone
        // comes from the stored preference.
        assertEquals("Meizu", server.pushIds.get(0).get("maker"));
        assertEquals("MI-1", server.pushIds.get(1).get("pushId"));
        assertEquals("13800000001", server.pushIds.get(1).get("phone"));
    }

    @Test
    public void aesAndHybridEncodingsRoundTrip() throws Exception {
        String key = AesUtil.getKey();
        assertEquals(16, key.length());
        // Both AES helpers must give back the plain text under the same 16-character key from
        // getKey.
        assertEquals("sign-in 08:21", AesUtil.desEncrypt(AesUtil.encrypt("sign-in 08:21", key), key));
        assertEquals("sign-in 08:21", Aes.desEncrypt(Aes.encrypt("sign-in 08:21", key), key));

        Map<String, Object> sent = AesUtil.encodeResult("record");
        // encodeResult pairs with decodePublicResult, and encodePublicResult pairs with
        // decodeResult. The map holds the two parts under a and b, and the result comes back as
        // JSON text, quotes included.
        assertEquals("\"record\"", AesUtil.decodePublicResult((String) sent.get("b"), (String) sent.get("a")).get("result"));
        sent = AesUtil.encodePublicResult("record");
        Map<String, Object> read = AesUtil.decodeResult((String) sent.get("b"), (String) sent.get("a"));
        assertEquals("\"record\"", read.get("result"));
        // decodeResult also hands back the AES key, 16 characters long.
        assertEquals(16, ((String) read.get("key")).length());
        // a key the project does not have made this sample: it runs and prints what it decodes
        AesUtil.main(new String[0]);

        List<String> data = com.zalderix.demon.utils.Utils.jzdataencode(RuntimeEnvironment.getApplication(), "cell=12345");
        // jzdataencode gives the AES cipher text first and its RSA-encrypted key second. The
        // private key recovers that key, which then opens the text.
        assertEquals("cell=12345", Aes.desEncrypt(data.get(0), RsaUtil.decryptByPrivateKey(data.get(1))));
    }

    @Test
    public void deviceHelpersGiveTheirDocumentedResults() {
        assertEquals("9.9", com.zalderix.demon.utils.Utils.calculateDistance(-60, 2412));
        // The expected pair is 12345678 split as 48225 × 256 + 78.
        assertArrayEquals(new int[]{48225, 78}, com.zalderix.demon.utils.Utils.lteCi2Short(12345678));
        // Network codes map to carrier names, and an empty code maps to a dash.
        assertEquals("中国移动", com.zalderix.demon.utils.Utils.getmMnc("0"));
        assertEquals("中国电信", com.zalderix.demon.utils.Utils.getmMnc("11"));
        assertEquals("-", com.zalderix.demon.utils.Utils.getmMnc(""));
        assertEquals(2, com.zalderix.demon.utils.Utils.phoneType(TelephonyManager.NETWORK_TYPE_EDGE));
        assertEquals(3, com.zalderix.demon.utils.Utils.phoneType(TelephonyManager.NETWORK_TYPE_HSPAP));
        assertEquals(4, com.zalderix.demon.utils.Utils.phoneType(TelephonyManager.NETWORK_TYPE_LTE));
        // The expected generation is 2, 3 or 4 for these network types, and NR gets 0 rather than
        // 5.
        assertEquals(0, com.zalderix.demon.utils.Utils.phoneType(TelephonyManager.NETWORK_TYPE_NR));

        Application app = RuntimeEnvironment.getApplication();
        Daemon.getInstance().init(app, "YOUR_APP_ID", "daemon.example", "19092");
        assertSame(app, com.zalderix.demon.utils.Utils.getApp());
        boolean[] ran = {false};
        // The flag is a one-element array so the lambda can set it. runOnUiThread, called from a
        // worker thread, must post to the main looper, which waitFor runs until the flag flips.
        Thread other = new Thread(() -> com.zalderix.demon.utils.Utils.runOnUiThread(() -> ran[0] = true));
        other.start();
        waitFor(() -> ran[0]);

        // resetState nulls the library's preferences before each test, so init binds them to the
        // application before the bitmap calls.
        com.zalderix.demon.utils.SpUtils.init(app);
        assertTrue(com.zalderix.demon.utils.SpUtils.putBitmap("face", Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888)));
        assertEquals(6, com.zalderix.demon.utils.SpUtils.getBitmap("face", null).getWidth());
        assertNull(com.zalderix.demon.utils.SpUtils.getBitmap("none", null));
    }

    @Test
    public void toastsVersionFastClickAndWebPageHelpers() {
        XtoastUtils.toast("已提交");
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        XtoastUtils.error(R.string.app_name);
        assertEquals("人脸签到", ShadowToast.getTextOfLatestToast());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("1.0.0.1", Utils.getVersionName(activity));
        assertEquals(2, Utils.getVersionCode(activity));
        // The first click passes, and a second one right after it counts as too fast.
        assertFalse(Utils.isFastClick());
        assertTrue(Utils.isFastClick());
        Utils.goWeb(activity, "https://portal.example/help.html", "帮助");
        Intent web = nextStarted(activity);
        assertEquals(AgentWebActivity.class.getName(), web.getComponent().getClassName());
        // goWeb starts AgentWebActivity with the page url under KEY_URL.
        assertNotNull(web.getStringExtra(KEY_URL));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
