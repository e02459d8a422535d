/*
 * Re-enters the tip adjustment with the retry count raised by one, first clearing the fragment's
 * stored cancel handle because this retry is already running.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.giftcard.bean.MultiplePayDTO

private class TipAdjustRetryAction(private val fragment: GiftCardPayFragment, private val price: Long, private val originRecord: MultiplePayDTO, private val retryCount: Int, private val onDone: (Boolean, String?) -> Unit) : () -> Unit {
    override fun invoke() {
        this.fragment.tipAdjustRetryCancel = null
        this.fragment.doToAdjustTipWithRetry(this.price, this.originRecord, this.retryCount + 1, this.onDone)
    }

}
