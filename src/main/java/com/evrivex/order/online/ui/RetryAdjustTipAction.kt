/*
 * Delayed step of the tip-adjustment retry. It first clears the fragment's pending cancel handle
 * because this post has fired, then calls doOnlineAdjustTipWithRetry with retryCount plus one.
 */
package com.evrivex.order.online.ui

/** 延迟后重调线上调小费，实现失败重试。 */
internal class RetryAdjustTipAction(
    private val fragment: OnlinePayFragment,
    private val recordId: String,
    private val tipAmount: String,
    private val retryCount: Int,
    private val onDone: (Boolean, String?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        fragment.tipAdjustRetryCancel = null
        fragment.doOnlineAdjustTipWithRetry(recordId, tipAmount, retryCount + 1, onDone)
    }
}
