// Stand-in for LocaleChanger (com.franmontiel:LocaleChanger) com.franmontiel.localechanger.LocaleChanger:
// switches the app to a locale: the default Locale and the application's resources configuration.
package com.franmontiel.localechanger;

import android.app.ActivityThread;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class LocaleChanger {
    private LocaleChanger() {
    }

    @SuppressWarnings("deprecation")
    public static void setLocale(Locale locale) {
        Locale.setDefault(locale);
        Application application = ActivityThread.currentApplication();
        if (application == null) return;
        Resources resources = application.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
