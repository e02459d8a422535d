/*
 * Declares suspending calls for the payment in progress: its state and settings, a card lookup,
 * building gateway requests from a store snapshot, and updating the prompt.
 */
package com.calvotro.payment.flow.data

import com.calvotro.core.api.payments.TransactionSettings
import com.calvotro.payment.flow.model.ProcessingRequest
import com.calvotro.payment.flow.model.StoreSnapshot
import com.calvotro.payment.kernel.PaymentPrompt
import com.calvotro.payment.kernel.PaymentState

/**
 * The payment in progress: its state, settings and the requests built from it.
 */
interface PaymentService2 {
    /**
     * May return null; loadSettings below is nullable too.
     */
    suspend fun fetchState(snapshot: StoreSnapshot): PaymentState?

    suspend fun loadSettings(): TransactionSettings?

    suspend fun cardLookup(cardBin: String): String

    suspend fun fetchGatewayRequest(snapshot: StoreSnapshot): ProcessingRequest

    suspend fun gatewayRequest(request: ProcessingRequest, snapshot: StoreSnapshot): ProcessingRequest

    suspend fun updatePrompt(prompt: PaymentPrompt)
}
