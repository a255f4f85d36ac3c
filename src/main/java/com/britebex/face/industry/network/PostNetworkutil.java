/*
 * Sends form POSTs to BASE plus a path on one shared OkHttpClient and reports through a
 * BasePostNetworkinterface. startPost expects a JSON object and passes it as a map to onSuccess;
 * startdataPost expects a JSON array and passes the raw text to ondataSuccess. A non-2xx status,
 * an unparsable body or the wrong JSON shape each becomes onFailure with a fixed message. All
 * callbacks run on OkHttp's thread, so callers must move UI work to the main thread.
 */
package com.britebex.face.industry.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britebex.face.industry.util.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form posts to the company's server. BASE is the one setting for where it is: the system
 * property face.server, else the stub server on this machine.
 */
public class PostNetworkutil {
    /**
     * Not final, and read once at class load from the face.server system property. The paths below
     * have no leading slash, so BASE must end with one.
     */
    public static String BASE = System.getProperty("face.server", "http://127.0.0.1:18848/");
    /**
     * Paths ending in = take a query value that the caller appends, as in GETUSERINFO + phone.
     */
    public static final String GETUSERINFO = "app/userinfo?phone=";
    public static final String GETREMINDLIST = "app/remindlist?phone=";
    public static final String GETHISTORYLIST = "app/historylist?phone=";
    public static final String GOCHECK = "app/gocheck";
    public static final String FEEDBACK = "app/feedback";
    public static final String UPLOADPUSHID = "app/pushid";

    /**
     * One client is shared by every call, so requests reuse its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /** Hands a JSON object answer to onSuccess. */
    public static void startPost(Context context, FormBody.Builder form, String path, BasePostNetworkinterface callback) {
        // The context parameter is not used by the request.
        post(form, path, callback, true);
    }

    /** Hands a JSON array answer, as text, to ondataSuccess. */
    public static void startdataPost(Context context, FormBody.Builder form, String path, BasePostNetworkinterface callback) {
        post(form, path, callback, false);
    }

    private static void post(FormBody.Builder form, String path, BasePostNetworkinterface callback, boolean object) {
        // form.build() is called for each request, and an empty builder posts an empty body.
        Request request = new Request.Builder().url(BASE + path).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("请求失败 " + BASE + path, e);
                // Network errors give the caller a fixed message; the exception itself goes only
                // to the log.
                callback.onFailure("网络请求失败，请稍后再试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check so it can be logged along with a data
                // error.
                String body = response.body().string();
                JSONObject data = null;
                try {
                    if (!response.isSuccessful()) {
                        throw new IllegalStateException("HTTP " + response.code());
                    }
                    if (object) {
                        data = JSON.parseObject(body);
                    } else {
                        // Parsed only to check that the text is an array; the parsed value is
                        // dropped and the original text is passed on.
                        JSON.parseArray(body);
                    }
                } catch (RuntimeException e) {
                    // An HTTP error status takes this same path, so callers see the same message
                    // as for bad data.
                    LogUtils.e("数据异常 " + BASE + path + " " + body, e);
                    callback.onFailure("服务器数据异常，请稍后再试");
                    return;
                }
                // Success callbacks run outside the try, so an exception thrown by a callback is
                // not reported as a data error.
                if (object) {
                    callback.onSuccess(data);
                } else {
                    callback.ondataSuccess(body);
                }
            }
        });
    }
}
