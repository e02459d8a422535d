/*
 * Turns null into an empty string; other strings pass through unchanged.
 */
package com.sunmi.opensdk.util;

import android.text.TextUtils;

public class StringUtil {
    
    public static String nullToEmpty(String string) {
        return TextUtils.isEmpty(string)? "" : string;
    }
}
