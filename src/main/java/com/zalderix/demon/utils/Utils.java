/*
 * Groups static helpers: an RSSI-to-distance estimate, AES encryption of a payload under a random
 * key that is itself RSA-encrypted, mapping of mobile network codes and radio types, splitting of
 * LTE cell ids, and access to the Application and the main thread. sApplication is cached by init,
 * or filled lazily by getApp through reflection on ActivityThread. UTIL_HANDLER is bound to the
 * main looper when the class loads, so tasks posted to it run on the UI thread.
 */
package com.zalderix.demon.utils;

import static android.telephony.TelephonyManager.*;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.britebex.face.industry.util.Aes;
import com.britebex.face.industry.util.RsaUtil;
import com.britebex.face.industry.util.StringUtils;
import com.zalderix.demon.service.CoreService;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public final class Utils{

    public static final int NETWORK_2G= 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    // Estimates distance from RSSI and frequency (free-space path loss), rounded to one decimal
    public static String calculateDistance(double rssi,double frequency){
        // The constant 27.55 fits frequency in MHz and distance in metres. For example, rssi -50
        // at 2412 MHz gives (27.55 - 67.65 + 50) / 20 = 0.495, and 10^0.495 is about 3.13, so
        // "3.1".
        return CoreService.round(""+Math.pow(10.0D,(27.55D-20*Math.log10(frequency)+Math.abs(rssi))/20.0D),1);
    }


    /**
     * Throws so that the class cannot be instantiated, even through reflection.
     */
    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    // AES-encrypts the data with a random key, then RSA-encrypts that key; returns [data, key]
    public static List<String> jzdataencode(Context context, String param){
        List<String> data = new ArrayList<>();
        String uuid = UUID.randomUUID().toString().replace("-", "") ;
        // A dash-free UUID has 32 hex characters, so this is 15 and the random branch is taken.
        int aesKeyIndex = uuid.length() - 17 ;
        String aesKeyCode = "AES_KEY_16_CHARS";
        if(aesKeyIndex >= 0){
            Random random = new Random();
            // index falls in 0..14, so the 16-character key ends at most at position 30, inside
            // the 32 characters.
            int index = random.nextInt(aesKeyIndex);
            aesKeyCode = uuid.substring(index,index + 16);
        }
        String code = Aes.encrypt(param, aesKeyCode);
        String aeskey = RsaUtil.encrypto(aesKeyCode);
        data.add(code);
        data.add(aeskey);
        // Element 0 is the ciphertext and element 1 is the encrypted key; callers depend on this
        // order.
        return data;
    }



    public static String getmMnc(String mnc){
        // Null or empty input gives "-".
        if(StringUtils.isEmpty(mnc)){
            return  "-";
        }else{
            // Only the exact strings "0", "1", "2", "3" and "11" match; "2", "3" and "11" share
            // one label. A padded code such as "00" falls through to "-".
            if("0".equals(mnc))
                return "中国移动";
            else if("1".equals(mnc))
                return "中国联通";
            else if("2".equals(mnc)||"11".equals(mnc)||"3".equals(mnc))
                return "中国电信";
        }
        return "-";
    }

    public static void init(Context context) {
        // With no Context, the Application is looked up through reflection, which throws
        // NullPointerException if it cannot be found.
        if (context == null) {
            init(getApplicationByReflect());
            return;
        }
        // The cast assumes getApplicationContext returns the Application object.
        init((Application) context.getApplicationContext());
    }

    private static void init(Application app) {
        sApplication = app;

    }

    /**
     * Maps TelephonyManager network type constants to 2, 3 or 4. Any other value, such as
     * NETWORK_TYPE_UNKNOWN, returns 0.
     */
    public static int phoneType(int type){
        switch (type){
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_1xRTT:
            case NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case NETWORK_TYPE_LTE:
                return NETWORK_4G;
        }

        return 0;
    }


    public static int[]  lteCi2Short(int cilong){

        // The low 8 bits are the cell id and the rest is the eNB id. For example, 12345678 splits
        // into 48225 and 78. Integer division truncates toward zero, so a negative input gives
        // negative parts.
        int enbid = cilong/256;
        int cid = cilong%256;
        return new int[]{enbid,cid};
    }

    /**
     * 获取Application
     *
     * @return Application
     */
    public static Application getApp() {
        if (sApplication != null)
            return sApplication;
        // The reflected Application is cached, so later calls return it directly.
        Application app = getApplicationByReflect();
        init(app);
        return app;
    }


    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the task runs synchronously, before this method returns. From any
        // other thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UTIL_HANDLER.post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        // Always queues, even when called from the main thread.
        UTIL_HANDLER.postDelayed(runnable, delayMillis);
    }

    private static Application getApplicationByReflect() {
        try {
            Class<?> atClass = Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, so it is invoked with a null receiver.
            Object thread = atClass.getMethod("currentActivityThread").invoke(null);
            Object app = atClass.getMethod("getApplication").invoke(thread);
            if (app == null) {
                // This NullPointerException is not among the caught types, so it escapes directly.
                throw new NullPointerException("u should init first");
            }
            return (Application) app;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Reached after any reflective failure, once its stack trace has been printed.
        throw new NullPointerException("u should init first");
    }

    private static Application sApplication;
    private static final Handler UTIL_HANDLER = new Handler(Looper.getMainLooper());

}
