/*
 * Reads a string from a Bundle without throwing.
 */
package com.sunmi.opensdk.util;

import android.os.Bundle;

/**
 * Bundle 读取
 */
public class BundleUtil {

    /**
     * 读取字符串，bundle 为空或读取出错时返回 null
     */
    public static String getString(Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }
        // Any exception from the read also becomes null, so a null result covers both cases.
        try {
            return bundle.getString(key);
        } catch (Exception e) {
            return null;
        }
    }
}
