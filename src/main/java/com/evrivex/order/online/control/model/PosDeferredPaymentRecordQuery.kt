/*
 * Queries local payment records for one user against the model's shared request body.
 */
package com.evrivex.order.online.control.model

import com.evrivex.order.online.bean.PaymentRecordCompact
import com.evrivex.order.order.mvp.OrderManagerCreditCardPresentImpl
import kotlinx.coroutines.CoroutineScope

/** Async fetch of POS (local DB) payment records, pinned to a [userId]. */
internal class PosDeferredPaymentRecordQuery(
    private val model: OnlinePRModel,
    private val presenter: OrderManagerCreditCardPresentImpl,
    private val userId: String
) {
    suspend operator fun invoke(lifecycleScope: CoroutineScope): List<PaymentRecordCompact> {
        // copy pins this query to userId without changing the shared request body. lifecycleScope
        // goes unused.
        val posRequest = model.requestBody.copy(userId = userId)
        return model.getPosCardPaymentRecord(presenter, posRequest)
    }
}
