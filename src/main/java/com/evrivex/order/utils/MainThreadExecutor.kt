/*
 * Runs work on the Android main thread. If the caller is already on it, the work runs at once.
 * Otherwise it is posted to a handler bound to the main looper, or the caller waits for a result.
 */
package com.evrivex.order.utils

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

object MainThreadExecutor {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runOnMainThread(action: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) 
            action.run() 
        else 
            mainHandler.post(action)
    }

    @JvmStatic
    fun runOnMainThreadDelayed(delayMillis: Long, action: Runnable) {
        mainHandler.postDelayed(action, delayMillis)
    }

    @JvmStatic
    fun <T> syncRunOnMainThread(action: () -> T): T = 
        if (Looper.myLooper() == Looper.getMainLooper()) 
            action.invoke() 
        else 
            runBlocking(Dispatchers.Main.immediate) { action.invoke() }
}
