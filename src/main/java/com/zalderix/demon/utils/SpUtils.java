/*
 * Stores and reads simple values and PNG bitmaps in one app-private SharedPreferences file named
 * by the app_name string resource, held in the static preferences field. The put and get overloads
 * call init first, so they work from any Context. putBitmap and getBitmap skip init and rely on an
 * earlier init; without one, paraCheck throws. Values are routed by their runtime type, and
 * bitmaps are turned into Base64 text so they fit in a string entry.
 */
package com.zalderix.demon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.zalderix.collection.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class SpUtils {
	private static final String MY_PREFERENCE = "set";
    public SpUtils(){

    }
    /**
     * Shared by every method. It stays null until init runs, and later init calls keep the first
     * instance.
     */
    public static SharedPreferences preferences;

    public static void init(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(
                    context.getString(R.string.app_name), Context.MODE_PRIVATE);
        }
    }

    /**
     * The editor method is picked by paramValue's runtime type. A null value, or a type other than
     * String, Integer, Long, Boolean or Float, adds nothing, yet commit still runs. commit writes
     * synchronously and its result is dropped.
     */
    public static <T> void put(Context context,String paramName,T paramValue){
        init(context);
        SharedPreferences.Editor editor = preferences.edit();
        if (paramValue instanceof String) {
                editor.putString(paramName, paramValue.toString());

        } else if (paramValue instanceof Integer) {
                editor.putInt(paramName, (Integer) paramValue);

        } else if (paramValue instanceof Long) {
                editor.putLong(paramName, (Long) paramValue);

        } else if (paramValue instanceof Boolean) {
                editor.putBoolean(paramName, (Boolean) paramValue);

        } else if (paramValue instanceof Float) {
                editor.putFloat(paramName, (Float) paramValue);
        }
        editor.commit();
    }
    /**
     * Behaves like the other put, with the Context as the last argument.
     */
    public static <T> void put(String paramName,T paramValue,Context context){
        init(context);
        SharedPreferences.Editor editor = preferences.edit();
        if (paramValue instanceof String) {
                editor.putString(paramName, paramValue.toString());

        } else if (paramValue instanceof Integer) {
                editor.putInt(paramName, (Integer) paramValue);

        } else if (paramValue instanceof Long) {
                editor.putLong(paramName, (Long) paramValue);

        } else if (paramValue instanceof Boolean) {
                editor.putBoolean(paramName, (Boolean) paramValue);

        } else if (paramValue instanceof Float) {
                editor.putFloat(paramName, (Float) paramValue);
        }
        editor.commit();
    }

    /**
     * The default's runtime type decides which typed getter is used, so it must match the type the
     * key was written with. For example, get(ctx, "count", 0) reads an int. A null default, or one
     * of an unsupported type, returns null without reading.
     */
    public static <T> T get(Context context, String paramName,T defaultValue) {
        init(context);
        if (defaultValue == null) {
            return null;
        }
        if (defaultValue instanceof String) {
            return (T)preferences.getString(paramName, defaultValue.toString());
        } else if (defaultValue instanceof Integer) {
            return (T)Integer.valueOf(preferences.getInt(paramName, (Integer) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T)Long.valueOf(preferences.getLong(paramName, (Long) defaultValue));
        } else if (defaultValue instanceof Boolean) {
            return (T)Boolean.valueOf(preferences.getBoolean(paramName, (Boolean) defaultValue));
        } else if (defaultValue instanceof Float) {
            return (T)Float.valueOf(preferences.getFloat(paramName, (Float) defaultValue));
        } else
            return null;
    }
    /**
     * Behaves like the other get, with the Context as the last argument.
     */
    public static <T> T get(String paramName,T defaultValue,Context context) {
        init(context);
        if (defaultValue == null) {
            return null;
        }
        if (defaultValue instanceof String) {
            return (T)preferences.getString(paramName, defaultValue.toString());
        } else if (defaultValue instanceof Integer) {
            return (T)Integer.valueOf(preferences.getInt(paramName, (Integer) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T)Long.valueOf(preferences.getLong(paramName, (Long) defaultValue));
        } else if (defaultValue instanceof Boolean) {
            return (T)Boolean.valueOf(preferences.getBoolean(paramName, (Boolean) defaultValue));
        } else if (defaultValue instanceof Float) {
            return (T)Float.valueOf(preferences.getFloat(paramName, (Float) defaultValue));
        } else
            return null;
    }



    // 通過Bitmap以PNG格式保存圖片
    public static boolean putBitmap(String paramName, Bitmap bitmap) {
        // Throws IllegalArgumentException if init has not yet set preferences, or if the key is
        // null or empty.
        paraCheck(preferences, paramName);
        // A recycled bitmap cannot be compressed, so it is refused with false.
        if (null == bitmap || bitmap.isRecycled()) {
            return false;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        String base64Str = new String(Base64.encode(stream.toByteArray(),
                Base64.DEFAULT));
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(paramName, base64Str);
        // Returns whether the synchronous write succeeded.
        return editor.commit();

    }

    // 獲得緩存圖片
    public static Bitmap getBitmap(String paramName, Bitmap defaultValue) {
        paraCheck(preferences, paramName);
        Bitmap bitmap = null;
        // A missing key reads as empty text and returns the default.
        String base64Str = preferences.getString(paramName, "");
        if (TextUtils.isEmpty(base64Str)) {
            return defaultValue;
        }
        byte[] base64Bytes = Base64.decode(base64Str.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        // decodeStream returns null when the bytes are not a decodable image, which falls through
        // to the default below.
        bitmap = BitmapFactory.decodeStream(bais);
        if (bitmap != null) {
            return bitmap;
        } else {
            return defaultValue;
        }
    }

    // 判斷參數是否合法
    private static void paraCheck(SharedPreferences preferences,
                                  String paramName) {

        // A null store means init was never called. Both checks throw without a message.
        if (null == preferences) {
            throw new IllegalArgumentException();
        }

        if (TextUtils.isEmpty(paramName)) {
            throw new IllegalArgumentException();
        }
    }


}
