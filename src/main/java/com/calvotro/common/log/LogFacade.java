package com.calvotro.common.log;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.calvotro.common.util.Logger2;

import java.util.Arrays;

/**
 * Facade for logging implementation.
 */
public class LogFacade {

    private static Logger2 logger;
    /**
     * Created lazily on first use. The method is synchronized so concurrent first calls share one
     * AndroidLogger.
     */
    private static synchronized Logger2 getLogger() {
        if (logger == null) {
            logger = new AndroidLogger();
        }
        return logger;
    }

    /**
     * Checks if exception is ignorable
     */
    public static boolean isIgnorable(Throwable e) {
        return getLogger().isIgnorable(e);
    }

    /** Whether the error is a failed network call (I/O on a connection). */
    public static boolean isNetworkError(Throwable e) {
        return e instanceof java.io.IOException;
    }

    /**
     * Write debug message to log
     * @param obj caller
     */
    public static void logDebug(Object obj, Throwable e, String message, Object... args) {
        getLogger().logDebug(obj, e, message, args);
    }
    /**
     * Write debug message to log
     * @param object caller
     */
    public static void logDebug(Object object, String message, Object... args) {
        getLogger().logDebug(object, message, args);
    }
    /**
     * Write info message to log
     * @param obj caller
     */
    public static void logInfo(Object obj, Throwable e, String message, Object... args) {
        getLogger().logInfo(obj, e, message, args);
    }
    /**
     * Write info message to log
     * @param obj caller
     */
    public static void logInfo(Object obj, String message, Object... args) {
        getLogger().logInfo(obj, message, args);
    }
    /**
     * Write warn message to log
     * @param object caller
     */
    public static void logWarn(Object object, Throwable e, String message, Object... args) {
        getLogger().logWarn(object, e, message, args);
    }
    /**
     * Write warn message to log
     * @param object caller
     */
    public static void logWarn(Object object, String message, Object... args) {
        getLogger().logWarn(object, message, args);
    }
    /**
     * Write error message to log
     * @param object caller
     */
    public static void logError(Object object, Throwable e, String message, Object... args) {
        getLogger().logError(object, e, message, args);
    }
    /**
     * Write error message to log
     * @param object caller
     */
    public static void logError(Object object, String message, Object... args) {
        getLogger().logError(object, message, args);
    }

    /*
     * routine to safely print out details of an Intent or Bundle for log messages.
     */
    public static String describeIntent(Intent i) {
        // Returns null for a null intent. Otherwise returns the intent's own text followed by its
        // extras in Bundle[...] form.
        return i == null ? null : i.toString() + " " + describeBundle(i.getExtras());
    }

    /**
     * Prints each key=value pair separated by ", ", e.g. "Bundle[a=1, b=[1, 2]]". A null bundle
     * gives "Bundle[null]".
     */
    private static String describeBundle(Bundle b) {
        StringBuilder s = new StringBuilder("Bundle[");

        if (b == null) {
            s.append("null");
        } else {
            // Reading the keys unparcels the extras, which can throw. In that case the whole
            // description is replaced by a fixed message and partial output is dropped.
            try {
                boolean first = true;
                for (String key : b.keySet()) {
                    if (!first) s.append(", ");
                    s.append(key).append('=');

                    Object val = b.get(key);
                    // Arrays are expanded with Arrays.toString, since their own toString shows
                    // only type and identity hash.
                    if (val instanceof int[]) {
                        s.append(Arrays.toString((int[])val));
                    } else if (val instanceof byte[]) {
                        s.append(Arrays.toString((byte[])val));
                    } else if (val instanceof boolean[]) {
                        s.append(Arrays.toString((boolean[])val));
                    } else if (val instanceof short[]) {
                        s.append(Arrays.toString((short[])val));
                    } else if (val instanceof long[]) {
                        s.append(Arrays.toString((long[])val));
                    } else if (val instanceof float[]) {
                        s.append(Arrays.toString((float[])val));
                    } else if (val instanceof double[]) {
                        s.append(Arrays.toString((double[])val));
                    } else if (val instanceof String[]) {
                        s.append(Arrays.toString((String[])val));
                    } else if (val instanceof CharSequence[]) {
                        s.append(Arrays.toString((CharSequence[])val));
                    } else if (val instanceof Parcelable[]) {
                        s.append(Arrays.toString((Parcelable[])val));
                    } else if (val instanceof Bundle) {
                        // Nested bundles are described recursively in the same format.
                        s.append(describeBundle((Bundle)val));
                    } else {
                        s.append(val);
                    }

                    first = false;
                }
            } catch (Exception e) {
                return "Bundle[could not unparcel extras]";
            }
        }
        s.append("]");
        return s.toString();
    }
}
