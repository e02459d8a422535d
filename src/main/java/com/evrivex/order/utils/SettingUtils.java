package com.evrivex.order.utils;

import android.view.View;
import android.view.Window;

/**
 * Window settings shared by activities and dialogs.
 */
public class SettingUtils {

    /**
     * Hides the status and navigation bars of the window.
     */
    public static void setFullScreen(Window window) {
        setFullScreen(window, true);
    }

    /**
     * @param sticky true keeps the bars hidden after a swipe shows them (immersive sticky)
     */
    public static void setFullScreen(Window window, boolean sticky) {
        if (window == null) return;
        int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (sticky) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
