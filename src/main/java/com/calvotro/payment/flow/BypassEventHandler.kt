package com.calvotro.payment.flow

import com.calvotro.payment.flow.model.PaymentEvent
import io.reactivex.Completable

/**
 * Handles a secure-entry bypass raised during a payment.
 */
interface BypassEventHandler {
    fun handleBypass(event: PaymentEvent): Completable
}
