package com.evrivex.order.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.evrivex.order.app.AppManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installed apps: versions, presence, launching; apks kept in assets.
 */
public class InstallApkUtils {

    /**
     * @return the version name of the installed package, or null when it is not installed
     */
    public static String getAppVersion(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean checkApkExist(String packageName) {
        if (packageName == null || packageName.isEmpty()) return false;
        try {
            AppManager.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the launcher activity of another app, handing it type as the extra "type".
     *
     * @return false when the app is not installed or has no launcher activity
     */
    public static boolean startOthersApp(Context context, String packageName, int type) {
        if (context == null) return false;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) return false;
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * Copies an asset into the app's external files dir.
     *
     * @return the copy's path, or "" when the asset can't be copied
     */
    public static String getFilePathFromAssets(Context context, String assetName) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) dir = context.getFilesDir();
        File out = new File(dir, assetName);
        try (InputStream in = context.getAssets().open(assetName); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @return the last path segment of the url (without query), or "" when there is none
     */
    public static String getFileNameFromUrl(String url) {
        if (url == null) return "";
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }
}
