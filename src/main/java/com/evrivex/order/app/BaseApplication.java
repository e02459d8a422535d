package com.evrivex.order.app;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.evrivex.enginelib.EngineHelper;
import com.evrivex.order.http.api.ApiConstants;
import com.evrivex.order.utils.CrashHandler;
import com.evrivex.order.utils.InstallApkUtils;
import com.evrivex.order.utils.LanguageUtil;
import com.franmontiel.localechanger.LocaleChanger;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;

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
        // Crashes are logged, then handed on to the handler installed before (the system's); with none
        // (a plain JVM) CrashHandler would end the process, so it stays out.
        Thread.UncaughtExceptionHandler system = Thread.getDefaultUncaughtExceptionHandler();
        if (system != null && !(system instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }
        LocaleChanger.setLocale(LanguageUtil.currentLocale);
        // The local engine talks to the cloud at the addresses of the one cloud setting.
        EngineHelper.getInstance().initEngine(this, ApiConstants.SERVER_ADDRESS, ApiConstants.WS_ADDRESS);
        isHaveSunmiPayment = InstallApkUtils.checkApkExist("com.sunmi.payment");
        bindInnerPrinter();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver());
    }

    /**
     * Binds the built-in printer service; AppManager hands it out once connected.
     */
    private void bindInnerPrinter() {
        try {
            InnerPrinterManager.getInstance().bindService(this, new InnerPrinterCallback() {
                @Override
                protected void onConnected(SunmiPrinterService service) {
                    AppManager.setPrinterService(service);
                }

                @Override
                protected void onDisconnected() {
                    AppManager.setPrinterService(null);
                }
            });
        } catch (Exception e) {
            Logger.e(e, "inner printer");
        }
    }
}
