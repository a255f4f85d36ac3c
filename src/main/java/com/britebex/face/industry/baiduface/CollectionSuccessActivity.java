/*
 * Reached after a passing check, this screen posts a sign-in record and shows its outcome.
 * gotocheck reads the user info JSON, the location fields and the "headimg" picture from SpUtils.
 * It builds a JSON body with the current time and the device id and sends it with OkHttp to
 * PostNetworkutil.BASE + GOCHECK while a loading dialog shows. The OkHttp callbacks do not run on
 * the main thread, so each one posts to the UI thread to close the dialog and set the success or
 * failure icon and text. The back key does nothing, and onClose finishes the screen and calls
 * ExampleApplication.destroyActivity.
 */
package com.britebex.face.industry.baiduface;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.platform.ui.BaseActivity;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.britebex.face.industry.ExampleApplication;
import com.britebex.face.industry.R;
import com.britebex.face.industry.baiduface.widget.ZDialogLoad;
import com.britebex.face.industry.bean.UserInfo;
import com.britebex.face.industry.network.NetWorkUtils;
import com.britebex.face.industry.network.PostNetworkutil;
import com.britebex.face.industry.util.AppUtils;
import com.britebex.face.industry.util.SpUtils;
import com.britebex.face.industry.util.XtoastUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CollectionSuccessActivity extends BaseActivity {

    private static final String TAG = CollectionSuccessActivity.class.getSimpleName();
    private ImageView image_success;
    private ZDialogLoad zDialogLoad;
    private TextView checktips;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_success);
        image_success= findViewById(R.id.image_success);
        checktips= findViewById(R.id.checktips);
        // The result image stays invisible until an outcome is known; on failure the same view
        // first gets the fail icon and is then shown.
        image_success.setVisibility(View.INVISIBLE);
        zDialogLoad=new ZDialogLoad(this);
        // The request starts as soon as the screen is created, so a recreated activity sends it
        // again.
        gotocheck();

    }

    private void gotocheck() {
        zDialogLoad.dialogLoading();
        // Each value falls back to an empty string when nothing is stored, so missing location
        // fields or a missing picture are still sent as "".
        String scaleBitmapBase64 = SpUtils.get("headimg","");

        String longitude=SpUtils.get("longitude","");
        String latitude=SpUtils.get("latitude","");
        String province=SpUtils.get("province","");
        String city=SpUtils.get("city","");
        String county=SpUtils.get("county","");
        String street=SpUtils.get("street","");
        String address=SpUtils.get("address","");
        String userinfo=SpUtils.get("userinfo","");
        // Without stored user info nothing is sent, and the screen closes at once together with
        // ExampleApplication.destroyActivity.
        if("".equals(userinfo)){
            XtoastUtils.info("用户信息初始化失败，请退出后重试");
            finish();
            ExampleApplication.destroyActivity();
            return;
        }
        // The stored JSON is mapped onto UserInfo, whose name, phone, glr fields and id go into
        // the body.
        UserInfo resultBean= JSON.parseObject(userinfo,UserInfo.class);
        Map<String, Object> parm = new HashMap<>();
        parm.put("name", resultBean.getSname());
        parm.put("phone", resultBean.getPhone());
        parm.put("longitude",longitude );
        parm.put("latitude", latitude );
        parm.put("province", province );
        parm.put("city", city );
        parm.put("county", county );
        parm.put("street",street );
        parm.put("address", address );
        // Local device time in year-month-day hour:minute:second form, with 24-hour hours.
        parm.put("time",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        parm.put("picture", scaleBitmapBase64);
        parm.put("glr_id", resultBean.getGlr_id() );
        parm.put("glr", resultBean.getGlr() );
        parm.put("glrphone", resultBean.getGlrphone() );
        parm.put("id", resultBean.getId() );
        // HashMap keeps no key order, so the fields can appear in any order in the JSON body.
        parm.put("equipment", AppUtils.getDeviceId(this) );

        String json = JSON.toJSONString(parm); // 转化成json格式
        //web rowdata上传
        boolean iscon = NetWorkUtils.isky(CollectionSuccessActivity.this);
        int netstate = NetWorkUtils.getapntype(CollectionSuccessActivity.this);
        // Without a usable connection no request is sent, and the screen shows the failure.
        if (!iscon|| netstate == 0) {
            zDialogLoad.dialogCancel();
            XtoastUtils.info("网络已断开，请检查！");
            // The fail icon is loaded with the memory and disk caches both skipped, so each load
            // reads the resource again.
            Glide.with(CollectionSuccessActivity.this).load(R.mipmap.icon_verify_fail).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_success);
            image_success.setVisibility(View.VISIBLE);
            checktips.setText("签到失败");
            return;
        }

        //定义MediaType类型
        OkHttpClient client = new OkHttpClient();
        // A new OkHttpClient is built for every call. enqueue returns at once and reports through
        // the callback below.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder().url(PostNetworkutil.BASE + PostNetworkutil.GOCHECK).post(requestBody).build();
        // Logs the full URL and body, picture Base64 included.
        Log.e("allurl", request.url().toString()+"parm-=="+json);
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Covers connection failures and timeouts. The screen update is posted with
                // runOnUiThread because this callback does not run on the main thread.
                e.printStackTrace();
                CollectionSuccessActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        zDialogLoad.dialogCancel();
                        XtoastUtils.info("签到失败，请稍后再试。");
                        Glide.with(CollectionSuccessActivity.this).load(R.mipmap.icon_verify_fail).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_success);
                        image_success.setVisibility(View.VISIBLE);
                        checktips.setText("签到失败");
                    }
                });
                Log.e("BASE", PostNetworkutil.BASE + PostNetworkutil.GOCHECK + "jsonStartPost-" + "请求失败，请稍后再试" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a string. It is not reassigned, so the posted
                // runnables below can capture it.
                String responsestring = response.body().string();
                // An empty body or an empty JSON array counts as a failure. The HTTP status is not
                // looked at, so only the body decides.
                if (responsestring == null || "".equals(responsestring) || "[]".equals(responsestring)) {
                    CollectionSuccessActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            zDialogLoad.dialogCancel();
                            XtoastUtils.info("签到失败，请稍后再试。");
                            Glide.with(CollectionSuccessActivity.this).load(R.mipmap.icon_verify_fail).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_success);
                            image_success.setVisibility(View.VISIBLE);
                            checktips.setText("签到失败");
                            Log.e("BASE", PostNetworkutil.BASE + PostNetworkutil.GOCHECK + "jsonStartPost-" + "请求失败，请稍后再试" + responsestring);
                        }
                    });

                    return;
                }
                JSONObject obj = JSON.parseObject(responsestring);
                // Success only when the string form of "flag" is "true"; a JSON boolean true and
                // the string "true" both match, and a missing flag is a failure.
                String result = obj.getString("flag");
                CollectionSuccessActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        zDialogLoad.dialogCancel();
                        // On success the layout's own success image is kept and only made visible.
                        if("true".equals(result)){
                            XtoastUtils.info("签到成功。");
                            image_success.setVisibility(View.VISIBLE);
                            checktips.setText("签到成功");
                        }else{
                            XtoastUtils.info("签到失败，请稍后再试。");
                            Glide.with(CollectionSuccessActivity.this).load(R.mipmap.icon_verify_fail).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_success);
                            image_success.setVisibility(View.VISIBLE);
                            checktips.setText("签到失败");
                            Log.e("BASE", PostNetworkutil.BASE + PostNetworkutil.GOCHECK + "jsonStartPost-" + "请求失败，请稍后再试" + responsestring);
                        }
                    }
                });
            }

        });

    }

    private Bitmap base64ToBitmap(String base64String) {
        byte[] decode = Base64Utils.decode(base64String, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    /**
     * 关闭此次认证
     */
    public void onClose(View view) {
        // Same close step as the other result screens: finish, then
        // ExampleApplication.destroyActivity.
        finish();
        ExampleApplication.destroyActivity();
    }

    @Override
    public void onBackPressed() {
        // 禁止返回
    }
}
