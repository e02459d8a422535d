/*
 * Thin wrappers over android.util.Log that never pass on a null tag or message: a null tag becomes
 * LogUtils, and a null message becomes the text null.
 */
package com.evrivex.loglib.util

import android.util.Log

/**
 * 控制台日志
 */
object LogUtils {

    private const val TAG = "LogUtils"

    @JvmStatic
    fun v(tag: String?, msg: String?) {
        Log.v(tag ?: TAG, msg.toString())
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag ?: TAG, msg.toString())
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        Log.i(tag ?: TAG, msg.toString())
    }

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        Log.w(tag ?: TAG, msg.toString())
    }

    /**
     * JvmOverloads gives Java callers a two-argument e without the throwable.
     */
    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, msg: String?, tr: Throwable? = null) {
        Log.e(tag ?: TAG, msg.toString(), tr)
    }

    @JvmStatic
    fun log(msg: String?) {
        d(TAG, msg)
    }

    @JvmStatic
    fun log(tag: String?, msg: String?) {
        d(tag, msg)
    }

    @JvmStatic
    fun log2(msg: String?) {
        // Logs at debug level under a tag distinct from the one log uses, so the two streams can
        // be filtered separately.
        d(TAG + "2", msg)
    }

    @JvmStatic
    fun error(msg: String?) {
        e(TAG, msg)
    }

    @JvmStatic
    fun error(tag: String?, msg: String?) {
        e(tag, msg)
    }
}
