/*
 * Writes debug-level messages to the Android log under one fixed tag. The stack-trace variants
 * build a new Throwable at the call, so the logged trace shows the caller's stack.
 */
package com.evrivex.order.log

import android.util.Log

object ShadowLogTest {

    private const val TAG = "ShadowLogTest"

    @JvmStatic fun showLog(msg: String) = Log.d(TAG, msg)

    @JvmStatic fun showLogStackTrace() = Log.d(TAG, Log.getStackTraceString(Throwable()))

    /**
     * The message goes into the tag, and the stack trace becomes the log body.
     */
    @JvmStatic fun showLogStackTagTrace(msg: String) =
        Log.d("$TAG | $msg  ｜", Log.getStackTraceString(Throwable()))

    @JvmStatic fun showLogStackTrace(msg: String) =
        Log.d(TAG, "msg:$msg \n ${Log.getStackTraceString(Throwable())}")

}
