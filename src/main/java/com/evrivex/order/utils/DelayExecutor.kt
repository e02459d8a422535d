/*
 * Runs an action on the main thread after a delay and returns a function that cancels only that
 * pending run.
 */
package com.evrivex.order.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 在主線程延遲執行，返回可取消該次執行的函數
 * */
object DelayExecutor {
    /**
     * The supervisor job keeps one failing action from cancelling the other pending ones.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    fun postDelayed(delayMillis: Long, action: () -> Unit): () -> Unit {
        val job = scope.launch {
            delay(delayMillis)
            action()
        }
        return { job.cancel() }
    }
}
