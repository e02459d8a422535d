/*
 * Holds a process-wide weak reference to the most recently registered activity, so callers can
 * reach it without keeping it alive. context() falls back to the application context once that
 * activity has been collected or when none was registered.
 */
package com.evrivex.order.base;

import android.app.Activity;
import android.content.Context;

import com.evrivex.order.app.AppManager;

import java.lang.ref.WeakReference;

public class ActivtyInstance {

    private WeakReference<Activity> ref;

    private static class Holder {
        /**
         * Built on the first getInstance call, when the JVM initialises Holder, which makes
         * creation lazy and thread-safe.
         */
        private static final ActivtyInstance INSTANCE = new ActivtyInstance();
    }

    public static ActivtyInstance getInstance() {
        return Holder.INSTANCE;
    }

    private ActivtyInstance() {
    }

    public Activity current() {
        return ref != null ? ref.get() : null;
    }

    /**
     * Current activity, or the application context when no activity is available.
     */
    public Context context() {
        Activity activity = ref != null ? ref.get() : null;
        return activity != null ? activity : AppManager.getApplication();
    }

    public void addRef(Activity activity) {
        this.ref = new WeakReference<>(activity);
    }

}
