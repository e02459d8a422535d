package com.evrivex.loglib.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * 设备信息
 */
object DeviceUtils {

    /**
     * 设备序列号, read as the app reads it (order.utils.DeviceUtils), so the engine's msn is the
     * app's: above Android 9 the device goes by its ANDROID_ID; otherwise (or without a context) the
     * system property ro.serialno, else Build.SERIAL
     */
    @SuppressLint("PrivateApi", "HardwareIds")
    @JvmStatic
    @JvmOverloads
    fun getSN(context: Context? = null): String {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && context != null) {
            return Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        }
        val sn = try {
            Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java)
                .invoke(null, "ro.serialno") as String?
        } catch (e: Exception) {
            null
        }
        @Suppress("DEPRECATION")
        return if (sn.isNullOrEmpty()) Build.SERIAL ?: "" else sn
    }

    /**
     * 应用版本名，取不到时为空串
     */
    @JvmStatic
    fun getAppVersionName(context: Context?): String {
        if (context == null) return ""
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
