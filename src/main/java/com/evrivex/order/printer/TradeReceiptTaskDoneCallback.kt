/*
 * Counts down a per-scheme task counter; the call that empties it also lowers the shared scheme
 * counter, and when that counter reaches zero the all-done function runs, after the last scheme
 * finishes.
 */
package com.evrivex.order.printer

import java.util.concurrent.atomic.AtomicInteger

/**
 * 交易单据任务创建完成回调
 * @param taskCount 任务创建数量
 * @param pendingSchemeCount 待处理方案数量
 * @param onAllTasksAdded 全部打印任务创建成功后回调函数
 */
class TradeReceiptTaskDoneCallback(
    private val taskCount: AtomicInteger,
    private val pendingSchemeCount :AtomicInteger,
    private val onAllTasksAdded: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        if (taskCount.decrementAndGet() == 0) {
            if (pendingSchemeCount.decrementAndGet() == 0) {
                onAllTasksAdded?.invoke()
            }
        }
    }
}
