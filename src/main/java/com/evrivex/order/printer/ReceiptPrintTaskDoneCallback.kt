/*
 * Counts down a shared receipt task counter; only the call that brings it exactly to zero runs the
 * optional completion function, and later calls do nothing.
 */
package com.evrivex.order.printer

import java.util.concurrent.atomic.AtomicInteger

/**
 * 单据任务创建完成回调
 * @param taskCount 任务创建数量
 * @param onAddPrintTaskCompleted 打印任务创建成功后回调函数
 */
class ReceiptPrintTaskDoneCallback(
    private val taskCount: AtomicInteger,
    private val onAddPrintTaskCompleted: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        if (taskCount.decrementAndGet() == 0) {
            if (onAddPrintTaskCompleted != null) {
                onAddPrintTaskCompleted?.invoke()
            }
        }
    }
}
