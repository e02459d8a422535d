/*
 * Passes false to updateSplitAmountView; the expand action passes true and also refills the split
 * adapter.
 */
package com.evrivex.order.payment.ui

/**
 * Action: 折叠分单模式，恢复原始 UI
 */
internal class SplitAmountCollapseAction(
    private val fragment: OptimizedPayFragment
) : () -> Unit {
    override fun invoke() {
        fragment.updateSplitAmountView(false)
    }
}
