package com.calvotro.payment.charge.util

import com.calvotro.sdk.v3.payment.client.c.CardReadListener
import com.calvotro.sdk.v3.payment.client.model.CardReadData
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

/**
 * The listeners of the transaction service: the one of the running flow, which a flow's end lets go, and those
 * registered (for events, status or results) until their handle is cancelled.
 */
class UiEvents @Inject constructor() {
    @Volatile
    private var callback: Any? = null
    private val listeners = ConcurrentHashMap<String, Any>()

    fun setCallback(listener: Any) {
        callback = listener
    }

    fun registerCallback(id: String, listener: Any) {
        listeners[id] = listener
    }

    fun removeEventListener(id: String) = listeners.remove(id)
    fun removeStatusListener(id: String) = listeners.remove(id)
    fun removeResultListener(id: String) = listeners.remove(id)

    /** Hands a card read to the running card-read flow's listener. */
    fun publishCardData(result: CardReadData) {
        (callback as? CardReadListener)?.onCardReadCompleted(result)
    }

    fun finishCharge() = finish()
    fun finishStrategyFlow() = finish()
    fun finishCardRead() = finish()
    fun finishDataCapture() = finish()
    fun finishDataRead() = finish()
    fun finishBalance() = finish()
    fun finishTokenCharge() = finish()
    fun finishManualFlow() = finish()
    fun finishRefund() = finish()
    fun finishVoid() = finish()
    fun finishCancel() = finish()
    fun finishReversal() = finish()
    fun finishDataRequest() = finish()
    fun finishDataLookup() = finish()
    fun finishQrPayment() = finish()

    /** Ends every flow: its listener and all registered ones are let go. */
    fun finishAll() {
        finish()
        listeners.clear()
    }

    private fun finish() {
        callback = null
    }
}
