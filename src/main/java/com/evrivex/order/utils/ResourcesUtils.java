package com.evrivex.order.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.evrivex.order.app.AppManager;

import java.util.Locale;

/**
 * Strings, dimensions and drawables of the app's resources, in the app's language (LanguageUtil)
 * or in a language asked for.
 */
public class ResourcesUtils {

    /** The print language setting, as CacheModel.savePrintLanguage keeps it. */
    private static final String KEY_PRINT_IN_CHINESE = "label_print_in_chinese";

    private static Locale cachedLocale;
    private static Resources cachedResources;

    /**
     * @return the app's resources in the given language
     */
    private static synchronized Resources resources(Locale locale) {
        Context context = AppManager.getAppContext();
        if (locale == null) return context.getResources();
        if (!locale.equals(cachedLocale) || cachedResources == null) {
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(locale);
            cachedResources = context.createConfigurationContext(configuration).getResources();
            cachedLocale = locale;
        }
        return cachedResources;
    }

    public static String getString(int resId) {
        return resources(LanguageUtil.currentLocale).getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return resources(LanguageUtil.currentLocale).getString(resId, formatArgs);
    }

    /**
     * @param chinese true for the Chinese text, false for the English one
     */
    public static String getString(int resId, boolean chinese) {
        return getStringWithLocal(resId, chinese ? Locale.CHINESE : Locale.ENGLISH);
    }

    public static String getStringWithLocal(int resId, Locale locale) {
        return resources(locale).getString(resId);
    }

    /**
     * @return the text in the language the tickets are printed in (the print language setting)
     */
    public static String getPrintString(int resId) {
        return getString(resId, (Boolean) SharedPreferencesUtil.get(AppManager.getAppContext(), KEY_PRINT_IN_CHINESE, false));
    }

    /**
     * @return the dimension in whole pixels
     */
    public static int getDimen(int resId) {
        return AppManager.getAppContext().getResources().getDimensionPixelSize(resId);
    }

    /**
     * @return the dimension in sp, for TextView text sizes
     */
    public static float getDimenSp(int resId) {
        return getDimenSp(AppManager.getAppContext(), resId);
    }

    public static float getDimenSp(Context context, int resId) {
        Resources resources = context.getResources();
        return resources.getDimension(resId) / resources.getDisplayMetrics().scaledDensity;
    }

    public static Drawable getDrawable(int resId) {
        return AppManager.getAppContext().getResources().getDrawable(resId, null);
    }
}
