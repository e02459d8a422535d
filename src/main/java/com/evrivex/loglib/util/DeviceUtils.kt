package com.evrivex.loglib.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build

/**
 * 设备信息
 */
object DeviceUtils {

    /**
     * 设备序列号：系统属性 ro.serialno，取不到时用 Build.SERIAL
     */
    @SuppressLint("PrivateApi", "HardwareIds")
    @JvmStatic
    @JvmOverloads
    fun getSN(context: Context? = null): String {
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
