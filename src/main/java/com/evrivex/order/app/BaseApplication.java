package com.evrivex.order.app;

import android.app.Application;

import com.evrivex.order.utils.InstallApkUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * The app's Application (manifest): process-wide state and the start-up work.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /** True while the app is in the background (AppLifecycleObserver). */
    public static boolean hasEnterBackground;

    /** True from staff sign-in until sign-out. */
    public boolean loggedIn;

    /** True until MainActivity has reported the app start once. */
    public boolean isAppCreate;

    /** True when the Sunmi payment app is installed. */
    public boolean isHaveSunmiPayment;

    public static BaseApplication getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppManager.init(this);
        isAppCreate = true;
        Logger.addLogAdapter(new AndroidLogAdapter());
        isHaveSunmiPayment = InstallApkUtils.checkApkExist("com.sunmi.payment");
    }
}
