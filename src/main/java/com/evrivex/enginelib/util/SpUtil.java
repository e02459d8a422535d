/*
 * Reads and writes primitive values in the engine's private preferences file, and only reads
 * strings from the client app's separate file. Each call looks the file up again through the
 * Context. Writes use apply, which updates the in-memory copy at once and saves to disk in the
 * background, so a read right after a put sees the new value.
 */
package com.evrivex.enginelib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences：引擎自己的文件，及客户端(应用)的文件
 */
public class SpUtil {

    /** 引擎的文件 */
    public static final String SP_NAME = "front_engine_sp";
    /** 客户端(应用 SharedPreferencesUtil)的文件 */
    public static final String CLIENT_SP_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return sp(context).getLong(key, def);
    }

    /**
     * 客户端保存的字符串
     */
    public static String getClientString(Context context, String key, String def) {
        // Nothing here writes CLIENT_SP_NAME, so these values come only from the client side.
        return context.getSharedPreferences(CLIENT_SP_NAME, Context.MODE_PRIVATE).getString(key, def);
    }

    /**
     * 客户端以对象保存的数据(JSON字符串)，没有时为null
     */
    public static String readObjectString(Context context, String key) {
        // null as the default lets a missing key be told apart from a stored empty string.
        return getClientString(context, key, null);
    }
}
