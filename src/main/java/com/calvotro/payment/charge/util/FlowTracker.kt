package com.calvotro.payment.charge.util

import javax.inject.Inject

/**
 * Keeps what the running flow sent last to the payment service (a card snapshot, a reversal, a QR payment), so
 * that it can be looked up when the flow must be undone.
 */
class FlowTracker @Inject constructor() {
    @Volatile
    var last: Any? = null
        private set

    fun track(item: Any) {
        last = item
    }
}
