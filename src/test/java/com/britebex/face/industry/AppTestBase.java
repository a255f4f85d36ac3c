package com.britebex.face.industry;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;

import com.britebex.face.industry.network.PostNetworkutil;
import com.britebex.face.industry.util.SpUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import stubserver.StubServer;

/** Runs each test class against its own stub server on a free loopback port; each test gets fresh preferences. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(0, "stubs/server-data.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetState() {
        com.zalderix.demon.utils.SpUtils.preferences = null;
        PostNetworkutil.BASE = server.url();
    }

    /** Stores the login of a user of the stub server's data file, as LoginActivity does. */
    protected static void loggedIn(String phone, String sname, String idcard) {
        SpUtils.put("phone", phone);
        SpUtils.put("islogin", true);
        SpUtils.put("userinfo", "{\"id\":\"1001\",\"sname\":\"" + sname + "\",\"phone\":\"" + phone
                + "\",\"idcard\":\"" + idcard + "\",\"glr\":\"李敏\"}");
    }

    /** Runs the main looper until the condition holds; answers from the server come on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A call to the stub server as the app makes it: a JSON body posted to the server + path. */
    protected static String post(String path, String json) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute()) {
            return response.body().string();
        }
    }

    /** A small real PNG as base64, as the face SDK hands over a capture. */
    protected static String photoBase64() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static Class<?> startedClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName());
    }
}
