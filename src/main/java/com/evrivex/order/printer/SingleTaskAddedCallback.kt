/*
 * Decrements a shared pending-task counter on each call, logs what remains, and runs the optional
 * all-done function once the counter hits zero.
 */
package com.evrivex.order.printer

import android.util.Log
import java.util.concurrent.atomic.AtomicInteger

class SingleTaskAddedCallback(
    private val pendingTaskCount :AtomicInteger,
    private val onAllTasksAdded: (() -> Unit)?
):()->Unit{

    override fun invoke() {
        Log.i("NewPrintManger","打印任务创建完成${pendingTaskCount.get()-1}")
        if (pendingTaskCount.decrementAndGet() == 0) {
            onAllTasksAdded?.invoke()
        }
    }
}
