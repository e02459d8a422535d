/*
 * Shows the batch row only when there are two or more batch records, then runs an optional
 * completion hook.
 */
package com.evrivex.order.order.ui

import android.view.View

/**
 * 更新交易页面的批次显示
 *
 * @param onComplete 更新完成后执行
 */
internal class RequestBatchLayoutUpdater(
    private val fragment: CreditCardFragment2,
    private val onComplete: (() -> Unit)? = null
) {
    operator fun invoke() {
        // Returns early when the view binding is gone, and onComplete is skipped in that case.
        if (fragment._binding == null) return
        // Example: one batch record hides llBatch, while three show it.
        if (fragment.batchRecords.size < 2) {
            fragment._binding?.llBatch?.visibility = View.GONE
        } else {
            fragment._binding?.llBatch?.visibility = View.VISIBLE
        }
        onComplete?.invoke()
    }
}
