package com.evrivex.order.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.evrivex.order.app.AppManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The app's language: one of {@link #locales}, kept in the settings file. Screens read it here;
 * setSystemLocale applies it to a context's resources.
 */
public class LanguageUtil {

    public static final Locale LOCALE_CHINESE = Locale.SIMPLIFIED_CHINESE;

    /** The languages the app offers, in the order the language pickers list them. */
    public static final List<Locale> locales = Arrays.asList(Locale.ENGLISH, LOCALE_CHINESE);

    private static final String KEY_LANGUAGE = "app_language";

    /** The app's language; always one of the {@link #locales} entries. */
    public static Locale currentLocale = load(AppManager.getAppContext());

    private static final LanguageUtil INSTANCE = new LanguageUtil();

    public static LanguageUtil getInstance() {
        return INSTANCE;
    }

    /**
     * @return the entry of locales with the language of locale, or null
     */
    private static Locale match(Locale locale) {
        if (locale == null) return null;
        for (Locale l : locales) {
            if (l.getLanguage().equals(locale.getLanguage())) return l;
        }
        return null;
    }

    private static Locale load(Context context) {
        Locale saved = null;
        if (context != null) {
            String tag = (String) SharedPreferencesUtil.get(context, KEY_LANGUAGE, "");
            if (!tag.isEmpty()) saved = match(Locale.forLanguageTag(tag));
        }
        if (saved == null) saved = match(Locale.getDefault());
        return saved != null ? saved : locales.get(0);
    }

    /**
     * Makes locale (matched to an offered language) the app's language and saves it.
     */
    public static void setLocale(Locale locale) {
        Locale matched = match(locale);
        if (matched == null) return;
        currentLocale = matched;
        SharedPreferencesUtil.put(AppManager.getAppContext(), KEY_LANGUAGE, matched.toLanguageTag());
    }

    /**
     * Applies the app's language to the context's resources.
     */
    @SuppressWarnings("deprecation")
    public static void setSystemLocale(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(currentLocale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static Locale getCurrentLocale(Context context) {
        return currentLocale;
    }

    public static boolean isCurrentLanguageSame(Context context, Locale locale) {
        return locale != null && getCurrentLocale(context).getLanguage().equals(locale.getLanguage());
    }

    public Locale getCurrentLocale() {
        return currentLocale;
    }

    public boolean isChines() {
        return LOCALE_CHINESE.getLanguage().equals(currentLocale.getLanguage());
    }

    public boolean isCurrentLocale(Locale locale) {
        return isCurrentLanguageSame(null, locale);
    }

    /**
     * @return the language's own name, like "English" or "中文"
     */
    public String getLanguageString(Locale locale) {
        return locale.getDisplayLanguage(locale);
    }

    public String getCurrentLanguageString() {
        return getLanguageString(currentLocale);
    }

    /**
     * @return the short name of the app's language, like "EN" or "中"
     */
    public String getCurrentLanguageSimpleString() {
        return isChines() ? "中" : currentLocale.getLanguage().toUpperCase(Locale.ROOT);
    }
}
