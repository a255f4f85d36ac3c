/*
 * Uploads the device's push id. A form with the stored phone, the given push id and
 * Build.MANUFACTURER goes to the pushid path through PostNetworkutil. Only failures are handled,
 * by logging; a success reply reaches the base class's empty onSuccess.
 */
package com.britebex.face.industry.push;

import android.content.Context;
import android.os.Build;

import com.britebex.face.industry.network.BasePostNetworkinterface;
import com.britebex.face.industry.network.PostNetworkutil;
import com.britebex.face.industry.util.LogUtils;
import com.britebex.face.industry.util.SpUtils;

import okhttp3.FormBody;

/** Sends this device's push id, with the stored phone and the phone's maker, to the server. */
public class ApiHelper {
    private static final ApiHelper INSTANCE = new ApiHelper();

    public static ApiHelper getInstance() {
        return INSTANCE;
    }

    public void onUploadDeviceInfo(Context context, String pushId) {
        FormBody.Builder form = new FormBody.Builder()
                .add("phone", SpUtils.get("phone", ""))
                .add("pushId", pushId)
                .add("maker", Build.MANUFACTURER);
        PostNetworkutil.startPost(context, form, PostNetworkutil.UPLOADPUSHID, new BasePostNetworkinterface() {
            @Override
            public void onFailure(String error) {
                LogUtils.e("推送id上传失败：" + error);
            }
        });
    }
}
