/*
 * Thin wrappers over Android Log; a null msg is logged as the text "null".
 */
package com.quanotro.util;

import android.util.Log;

/**
 * 日志
 */
public class LogSunmi {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
