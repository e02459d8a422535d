/*
 * Reports the default time zone id and the configured language tag.
 */
package com.quanotro.util;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 时区、语言
 */
public class I18NUtils {

    /**
     * 当前时区 id，如 Asia/Shanghai
     */
    public static String getCurrentTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * 当前语言，如 zh-CN、en-US
     */
    public static String getCurrentLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        // An empty country gives just the language, e.g. "en"; otherwise language and country are
        // joined, "zh" and "CN" giving "zh-CN".
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }
}
