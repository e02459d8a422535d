package com.evrivex.order.utils;

import com.evrivex.order.app.AppManager;

/**
 * Facts about the installed app.
 */
public class AppUtil {

    public static String getAppPackageName() {
        return AppManager.getAppContext().getPackageName();
    }
}
