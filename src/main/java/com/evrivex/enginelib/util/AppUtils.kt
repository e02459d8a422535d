/*
 * Exposes the device serial and the app version name through the lazily fetched EngineHelper
 * context; the serial is read once and then cached.
 */
package com.evrivex.enginelib.util

import android.content.Context
import com.evrivex.enginelib.EngineHelper
import com.evrivex.loglib.util.DeviceUtils
import kotlin.jvm.JvmStatic

/**
 * 设备SN/版本信息工具类
 *
 */
object AppUtils {
    private val context by lazy {
        EngineHelper.getInstance().context
    }

    private val msn by lazy {
        DeviceUtils.getSN(context)
    }

    @JvmStatic
    fun getDeviceSn(): String {
        return msn
    }


    /**
     * 版本名
     */
    @JvmStatic
    fun getVersionName(): String {
       // Falls back to an empty string when the context is null or the package lookup throws.
       return context?.let {
            try {
                it.packageManager.getPackageInfo(it.packageName, 0).versionName
            } catch (exception: Exception) {
                ""
            }
        }?:""
    }
}
