/*
 * Shows toasts from any thread by posting them to the main looper, with resource ids resolved
 * through ResourcesUtils in the app's current language. It also passes loading-dialog show and
 * hide requests to the current activity when that activity implements IBaseView.
 */
package com.evrivex.order.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evrivex.order.app.AppManager;
import com.evrivex.order.base.IBaseView;

/**
 * Toasts from any thread, and the loading dialog of the current activity.
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static void show(CharSequence text, int duration) {
        // Null text is dropped. Posting lets callers on worker threads show toasts, since the
        // Toast is then built and shown on the main thread.
        if (text == null) return;
        MAIN.post(() -> Toast.makeText(AppManager.getAppContext(), text, duration).show());
    }

    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        show(ResourcesUtils.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToastLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showToastLong(int resId) {
        show(ResourcesUtils.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showLoading() {
        Activity activity = ActivityManager.getInstance().currentActivity();
        // With no current activity, or one that is not an IBaseView, nothing happens.
        if (activity instanceof IBaseView) {
            ((IBaseView) activity).showLoading();
        }
    }

    public static void hideLoading() {
        Activity activity = ActivityManager.getInstance().currentActivity();
        if (activity instanceof IBaseView) {
            ((IBaseView) activity).hideLoading();
        }
    }
}
