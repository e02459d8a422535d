/*
 * Checks whether an app is signed with one expected certificate by comparing SignatureUtil's hash
 * with a stored value. The check runs either on a fixed package or on whichever activity an intent
 * resolves to. Any failure yields false, because the hash is then empty or an exception is caught.
 */
package com.sunmi.opensdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

public class UserCenterChecker {
    private static final String USERCENTER_SIGNATURE = "c67aa8b68ba48de134c87abd09097f16";

    /**
     * Throws NullPointerException with String.valueOf(message) as its text, so a null message
     * reads "null"; otherwise returns the object.
     */
    public static <T> T requireNonNull(T object, Object message) {
        if (object == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return object;
    }

    /**
     * user center is installed with the expected signature or not.
     */
    public static boolean isUserCenterInstalled(Context context) {
        return USERCENTER_SIGNATURE.equals(SignatureUtil.getSignatureHash(context, "com.sunmi.usercenter"));
    }

    public static boolean isUserCenterResolvable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                // Only the package of the resolved activity is checked; no match gives false.
                ResolveInfo info = packageManager.resolveActivity(intent, 0);
                if (info != null) {
                    return USERCENTER_SIGNATURE.equals(SignatureUtil.getSignatureHash(context, info.activityInfo.packageName));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
