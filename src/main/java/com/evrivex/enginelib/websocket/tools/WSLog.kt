/*
 * Forwards to android.util.Log under tags that carry the "WS-" prefix, so a tag "Socket" logs as
 * "WS-Socket". WSConfigure.isDebug is read on each call, so changing it later takes effect at once
 * and a false value silences every level.
 */
package com.evrivex.enginelib.websocket.tools

import android.util.Log

import com.evrivex.enginelib.websocket.config.WSConfigure

import kotlin.jvm.JvmStatic

/**
 * WS日志打印
 */
object WSLog {

    private const val PREFIX = "WS-"

    private fun appendTag(tag: String) = PREFIX + tag

    @JvmStatic
    fun d(tag: String, message: String) {
        if (WSConfigure.isDebug) {
            Log.d(appendTag(tag), message)
        }
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        if (WSConfigure.isDebug) {
            Log.i(appendTag(tag), message)
        }
    }

    @JvmStatic
    fun w(tag: String, message: String, throwable: Throwable? = null) {
        if (WSConfigure.isDebug) {
            Log.w(appendTag(tag), message, throwable)
        }
    }

    @JvmStatic
    fun e(tag: String, message: String, error: Throwable? = null) {
        if (WSConfigure.isDebug) {
            Log.e(appendTag(tag), message, error)
        }
    }

}
