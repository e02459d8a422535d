/*
 * Decides what follows a failed online tip adjustment: give up and report the error, or schedule
 * one delayed retry and keep its cancel handle on the fragment.
 */
package com.evrivex.order.payment.ui

import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.utils.DelayExecutor

private class TipAdjustRetryHandler(private val retryCount: Int, private val fragment: GiftCardPayFragment, private val onDone: (Boolean, String?) -> Unit, private val recordId: String, private val tipAmount: String) : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        // With a maximum of 3, failures at counts 0 to 2 schedule retries 1/3 to 3/3; a failure at
        // count 3 reports via onDone with the throwable's message.
        if (this.retryCount >= this.fragment.MODIFY_TIP_RETRY_MAX) {
            this.fragment.tipAdjustRetryCancel = null
            this.onDone(false, err.message)
        } else {
            LogUtils.d("SelectTipAfterPay", "doAdjustTipSimple failed, retry ${this.retryCount + 1}/${this.fragment.MODIFY_TIP_RETRY_MAX} after ${this.fragment.MODIFY_TIP_RETRY_DELAY_MS}ms")
            // Cancel any pending retry before scheduling the next one
            this.fragment.tipAdjustRetryCancel?.invoke()
            // The delayed block clears the handle before retrying, so the fragment keeps no handle
            // to a task that already fired.
            this.fragment.tipAdjustRetryCancel = DelayExecutor.postDelayed(this.fragment.MODIFY_TIP_RETRY_DELAY_MS) {
                this.fragment.tipAdjustRetryCancel = null
                this.fragment.doOnlineAdjustTipWithRetry(this.recordId, this.tipAmount, this.retryCount + 1, this.onDone)
            }
        }
    }
}
