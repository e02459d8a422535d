/*
 * Error handler for the online tip adjustment. Below the retry limit it schedules one delayed
 * RetryAdjustTipAction; at the limit it reports failure through onDone.
 */
package com.evrivex.order.online.ui

import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.utils.DelayExecutor

/** 线上调小费失败：未达上限时延迟重试，达到上限后回调 [onDone](false, msg)。 */
internal class RetryAdjustTipErrorHandler(
    private val retryCount: Int,
    private val fragment: OnlinePayFragment,
    private val onDone: (Boolean, String?) -> Unit,
    private val recordId: String,
    private val tipAmount: String,
) : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        // If the limit were 3, failures at counts 0, 1 and 2 would schedule a retry, and the
        // failure at count 3 would end with onDone(false, message).
        if (retryCount >= fragment.MODIFY_TIP_RETRY_MAX) {
            fragment.tipAdjustRetryCancel = null
            onDone(false, err.message)
            return
        }
        LogUtils.d("SelectTipAfterPay", "doAdjustTipSimple failed, retry ${retryCount + 1}/${fragment.MODIFY_TIP_RETRY_MAX} after ${fragment.MODIFY_TIP_RETRY_DELAY_MS}ms")
        // Any pending retry is cancelled before the new handle is stored, so this handler never
        // leaves two delayed retries posted at once.
        fragment.tipAdjustRetryCancel?.invoke()
        fragment.tipAdjustRetryCancel = DelayExecutor.postDelayed(
            fragment.MODIFY_TIP_RETRY_DELAY_MS,
            RetryAdjustTipAction(fragment, recordId, tipAmount, retryCount, onDone),
        )
    }
}
