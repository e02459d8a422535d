/*
 * FrameLayout that catches any Exception thrown while dispatching a touch event to its children,
 * logs it, uploads a diagnostic report and treats the event as handled. The report is a map of
 * strings covering the event, the device, the hosting context, attached fragments and the
 * exception. Each value is read through safeGet or a try/catch with a fallback string, so building
 * the report cannot throw a second time.
 */
package com.evrivex.order.base

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity

class SafeTouchFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Only Exception is caught, not Error; returning true tells the parent the event was consumed.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            LogUtils.e("Rom error", "SafeFrameLayout dispatchTouchEvent NPE")
            reportException(e, ev)
             true
        }
    }

    private fun reportException(e: Exception, ev: MotionEvent?) {
        val logMap = mutableMapOf<String, String>()

        // On a null event, ev?.action.toString() yields the string "null", so "unknown" appears
        // only when the block throws.
        logMap["action"] = safeGet { ev?.action.toString() } ?: "unknown"
        logMap["touchX"] = safeGet { ev?.x.toString() } ?: "unknown"
        logMap["touchY"] = safeGet { ev?.y.toString() } ?: "unknown"

        // Produces, for example, "? Pixel" when only the manufacturer lookup fails.
        logMap["device"] = "${safeGet { Build.MANUFACTURER } ?: "?"} ${safeGet { Build.MODEL } ?: "?"}"
        logMap["androidVersion"] = safeGet { Build.VERSION.RELEASE } ?: "unknown"
        logMap["sdkInt"] = safeGet { Build.VERSION.SDK_INT.toString() } ?: "unknown"

        // The view's context may be a wrapper rather than an Activity; in that case the wrapper's
        // class name is recorded.
        logMap["context"] = safeGetContextName(context)
        val fragments = safeGetFragmentNames(context)
        // The fragments key is left out when there are no fragments or the lookup fails.
        if (fragments.isNotEmpty()) {
            logMap["fragments"] = fragments
        }

        logMap["exceptionType"] = e::class.java.name
        logMap["exceptionMessage"] = e.message ?: "unknown"
        logMap["stacktrace"] = e.stackTraceToString()

        LogReportManger.uploadLog(
            UploadLogEntity.SimpleLog(LogScene.UNKNOWN, logMap)
        )

    }

    private fun safeGetContextName(ctx: android.content.Context?): String {
        return try {
            when (ctx) {
                is Activity -> ctx::class.java.simpleName
                else -> ctx?.javaClass?.simpleName ?: "UnknownContext"
            }
        } catch (_: Throwable) {
            "unknown"
        }
    }

    /**
     * Joins the simple names of added fragments with commas, for example "AFragment,BFragment";
     * any context that is not a FragmentActivity yields an empty string.
     */
    private fun safeGetFragmentNames(ctx: Context?): String {
        return try {
            when (ctx) {
                is FragmentActivity -> {
                    val fm = ctx.supportFragmentManager
                    fm.fragments
                        .filter { it.isAdded } // 过滤未附加的
                        .joinToString(separator = ",") { it::class.java.simpleName }
                }
                else -> ""
            }
        } catch (_: Throwable) {
            ""
        }
    }

    /**
     * Returns null both when the block throws, including Errors, and when the block itself returns
     * null; callers supply the fallback with ?:.
     */
    private inline fun <T> safeGet(block: () -> T?): T? = try {
        block()
    } catch (_: Throwable) {
        null
    }

}
