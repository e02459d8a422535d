/*
 * Reads the app's own version name from the package manager.
 */
package com.quanotro.util;

import android.content.Context;

/**
 * 应用信息
 */
public class AppUtil {

    /**
     * 版本名，取不到时为空串
     */
    public static String getVersionName(Context context) {
        // Any lookup failure, or a null versionName, gives an empty string instead of an exception
        // or null.
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
