/*
 * Receives payment-scene updates forwarded by PayPresentationManager.
 */
package com.evrivex.order.payment.mvp

import com.evrivex.order.event.PayPresentationEvent

interface PayPresentationUI {

    fun onUpdateScenes(event: PayPresentationEvent)
}
