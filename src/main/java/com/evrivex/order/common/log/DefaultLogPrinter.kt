/*
 * Forwards each ILogPrinter call to the android.util.Log method of the same level, under the
 * caller's tag; the error and warning calls pass their throwable, which may be null.
 */
package com.evrivex.order.common.log

import android.util.Log

/**
 * Default output backend: android.util.Log.
 */
object DefaultLogPrinter : ILogPrinter {
    override fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    override fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    override fun e(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }

    override fun w(tag: String, message: String, error: Throwable?) {
        Log.w(tag, message, error)
    }
}
