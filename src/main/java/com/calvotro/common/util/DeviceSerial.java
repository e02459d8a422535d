/*
 * Returns a device serial string, cached in a static field after the first successful read. The
 * source depends on the API level, the device manufacturer and the running package. Any exception,
 * or an empty result, yields "unknown". Because "unknown" is also the not-yet-read marker, a
 * failed read is retried on the next call.
 */
package com.calvotro.common.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.calvotro.common.content.ProviderClient;

public final class DeviceSerial {

    /**
     * Evaluated once, when the class loads.
     */
    private static final boolean isClover = Build.MANUFACTURER.equals("Clover");

    private static String cachedSerial = "unknown";

    /**
     * Synchronized so concurrent first calls do not read and assign the cache at the same time.
     */
    public static synchronized String getSerial(Context context) {
        if ("unknown".equals(cachedSerial)) {
            cachedSerial = readSerial(context);
        }

        return cachedSerial;
    }

    private static String readSerial(Context context) {
        String serialMaybe = null;
        try {
            // On Q and later, the serial comes from one of three places: a provider call for the
            // ro.serialno property on matching devices, ANDROID_ID inside the engine package, or
            // the devices provider's getSerial method otherwise.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (isClover) {
                    Bundle result = context.getContentResolver().call(
                            "com.calvotro.service.provider",
                            "getSystemProperty",
                            "ro.serialno",
                            null
                    );
                    if (result != null) {
                        serialMaybe =
                                result.getString("propValue");
                    }
                } else if ("com.calvotro.engine".equals(context.getPackageName())) {
                    serialMaybe = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                } else {
                    Bundle result = new ProviderClient(context.getContentResolver(),
                            DevicesContract.devicesUri)
                            .call(
                                    "getSerial",
                                    null, null, null);
                    if (result != null) {
                        serialMaybe = result.getString("result_serial");
                    }
                }
            } else {
                // Build.getSerial is used only on O or later when the app targets above N_MR1;
                // otherwise the deprecated Build.SERIAL field is used. Any exception falls through
                // to "unknown".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.N_MR1) {
                    serialMaybe = Build.getSerial();
                } else {
                    serialMaybe = Build.SERIAL;
                }
            }
        } catch (Exception e) {
            Log.w("Clover", e);
        }

        if (TextUtils.isEmpty(serialMaybe)) {
            Log.w("Clover", "Could not read device serial");
            serialMaybe = "unknown";
        }

        return serialMaybe;
    }

    interface DevicesContract {

        Uri devicesUri = Uri.parse("content://com.calvotro.merchant.devices.v2");
    }
}
