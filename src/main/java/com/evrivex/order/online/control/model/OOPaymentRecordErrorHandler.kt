/*
 * Resumes a suspended online-order payment-record query with an empty list when the request fails.
 */
package com.evrivex.order.online.control.model

import com.evrivex.order.online.bean.PaymentRecordCompact
import kotlin.coroutines.Continuation

/**
 * [OnlinePRModel.getOOPaymentRecord] 错误回调：resume 空列表。
 */
private class OOPaymentRecordErrorHandler(
    private val ctx: Continuation<List<PaymentRecordCompact>>
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        // The throwable is discarded rather than rethrown.
        ctx.resumeWith(kotlin.Result.success(emptyList()))
    }
}
