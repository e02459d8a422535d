package com.evrivex.order.online.control.model

import com.evrivex.order.online.bean.PaymentRecordCompact
import kotlinx.coroutines.CoroutineScope

/** Async fetch of online-order payment records against the model's current request body. */
internal class OoDeferredPaymentRecordQuery(
    private val model: OnlinePRModel
) {
    /**
     * Reads model.requestBody at call time, so earlier changes to it are used.
     */
    suspend operator fun invoke(lifecycleScope: CoroutineScope): List<PaymentRecordCompact> =
        model.getOOPaymentRecord(model.requestBody)
}
