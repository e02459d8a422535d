/*
 * Reruns doToAdjustTipWithRetry with the same price, record and callback after clearing the
 * fragment's tipAdjustRetryCancel. Each invoke passes retryCount plus one.
 */
package com.evrivex.order.payment.ui

import com.evrivex.clientlib.entity.PaymentRecordEntity

/**
 * Action: 重试调用 doToAdjustTipWithRetry，retryCount 递增
 */
internal class ToAdjustTipRetryAction(
    private val fragment: OptimizedPayFragment,
    private val price: Long,
    private val originRecord: PaymentRecordEntity,
    private val retryCount: Int,
    private val onDone: (Boolean, String?) -> Unit
) : () -> Unit {
    override fun invoke() {
        fragment.tipAdjustRetryCancel = null
        fragment.doToAdjustTipWithRetry(price, originRecord, retryCount + 1, onDone)
    }
}
