package com.evrivex.order.app;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.google.gson.Gson;

/**
 * Process-wide handles: the application, the shared Gson, Firebase Analytics.
 */
public class AppManager {

    public static final Gson gson = new Gson();

    private static BaseApplication application;

    private static FirebaseAnalytics firebaseAnalytics;

    /** The built-in printer, once BaseApplication has bound it (null before, or on other devices). */
    private static SunmiPrinterService printerService;

    /** Called by BaseApplication.onCreate. */
    static void init(BaseApplication app) {
        application = app;
    }

    public static BaseApplication getApplication() {
        return application;
    }

    public static Context getAppContext() {
        return application == null ? null : application.getApplicationContext();
    }

    public static SunmiPrinterService getPrinterService() {
        return printerService;
    }

    static void setPrinterService(SunmiPrinterService service) {
        printerService = service;
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * @return the analytics of the app, or null when Firebase can't start here
     */
    public static synchronized FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics == null && application != null) {
            try {
                firebaseAnalytics = FirebaseAnalytics.getInstance(application);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return firebaseAnalytics;
    }
}
