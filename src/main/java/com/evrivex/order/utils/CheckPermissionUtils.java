/*
 * Lists the permissions requested in the app's manifest whose base protection level is dangerous
 * and that the context does not hold yet.
 */
package com.evrivex.order.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions the app still lacks.
 */
public class CheckPermissionUtils {

    /**
     * @return the dangerous permissions of the manifest that are not granted yet (empty when all are)
     */
    public static String[] checkPermission(Context context) {
        List<String> missing = new ArrayList<>();
        try {
            PackageManager pm = context.getPackageManager();
            // GET_PERMISSIONS is what fills requestedPermissions. Without it the array stays null
            // and nothing is reported.
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    PermissionInfo permissionInfo;
                    try {
                        permissionInfo = pm.getPermissionInfo(permission, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        // A requested permission that the system doesn't define is skipped rather
                        // than aborting the scan.
                        continue;
                    }
                    // The mask strips the flag bits, so a dangerous permission carrying extra
                    // flags still compares equal to PROTECTION_DANGEROUS.
                    boolean dangerous = (permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE)
                            == PermissionInfo.PROTECTION_DANGEROUS;
                    if (dangerous && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package itself isn't found, the list stays empty and an empty array is
            // returned.
            e.printStackTrace();
        }
        return missing.toArray(new String[0]);
    }
}
