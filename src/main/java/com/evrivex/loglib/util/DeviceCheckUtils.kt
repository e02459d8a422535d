/*
 * Decides whether log upload may proceed based on system memory, allowing upload only when
 * available memory is above twice the low-memory threshold.
 */
package com.evrivex.loglib.util

import android.app.ActivityManager
import android.content.Context

object DeviceCheckUtils {
    /**
     * 系统计算是否可以上传
     * @return true 可以上传，false 不可上传
     */
    fun isSystemMemoryIdle(context: Context?): Boolean {
        var canUpload = true
        try {
            var am: ActivityManager? = null
            val v = context?.getSystemService(Context.ACTIVITY_SERVICE)
            if (v is ActivityManager) {
                am = v
            }
            val mi = ActivityManager.MemoryInfo()
            am?.getMemoryInfo(mi)
            // 可用内存 ≤ 阈值 ×2 → 不允许上传
            if (mi.availMem <= mi.threshold * 2) {
                // For example, 100 MB available with a 60 MB threshold gives 100 <= 120, so upload
                // is refused.
                canUpload = false
            }
            return canUpload
        } catch (e: Exception) {
            // An exception during the check counts as idle, so upload is allowed.
            return true
        }
    }
}
