/*
 * Tracks foreground and background state by setting the shared BaseApplication.hasEnterBackground
 * flag when the observed owner starts or stops. Each change is logged locally and uploaded through
 * LogReportManger.
 */
package com.evrivex.order.app

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.log.LogReportManger

/// 应用生命周期观察者，用于监听应用在前台/后台之间的切换
class AppLifecycleObserver : DefaultLifecycleObserver {

    companion object {
        // 日志标签，用于日志打印
        private const val TAG = "AppLifecycle"
    }

    // 应用重新回到前台时调用
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // 标记应用已回到前台
        BaseApplication.hasEnterBackground = false
        // 日志记录
        LogUtil.i(TAG, "应用回到前台")
        LogReportManger.uploadLongConnectLog("应用回到前台")
    }

    // 应用进入后台时调用
    override fun onStop(owner: LifecycleOwner) {
        // Mirrors onStart: the flag is set to true before the local log and the upload.
        super.onStop(owner)
        // 标记应用已进入后台
        BaseApplication.hasEnterBackground = true
        // 日志记录
        LogUtil.i(TAG, "应用进入后台")
        LogReportManger.uploadLongConnectLog("应用进入后台")
    }
}
