/*
 * Retries a tip adjustment: clears the fragment's pending retry-cancel handle, then calls
 * doToAdjustTipWithRetry again with the same price, record and onDone and a count one higher.
 */
package com.evrivex.order.online.ui

import com.evrivex.order.online.bean.OrderPaymentRecord

internal class TipAdjustRetryAction(
    private val fragment: OnlinePayFragment,
    private val price: Long,
    private val originRecord: OrderPaymentRecord,
    private val retryCount: Int,
    private val onDone: (Boolean, String?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        fragment.tipAdjustRetryCancel = null
        fragment.doToAdjustTipWithRetry(price, originRecord, retryCount + 1, onDone)
    }
}
