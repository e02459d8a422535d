/*
 * Contract between a payment device service and its clients: plain getters return the reader's
 * setup, state, current payment, parameters and accepted card brands, while the longer operations
 * report back through listener callbacks.
 */
package com.calvotro.payment.charge.flow

import com.calvotro.sdk.v3.payment.client.b.CancellableTask
import com.calvotro.sdk.v3.payment.client.c.ReaderTaskListener
import com.calvotro.sdk.v3.payment.client.c.DeviceInfoListener
import com.calvotro.sdk.v3.payment.client.c.ReaderConfigListener
import com.calvotro.sdk.v3.payment.client.model.TerminalParameters
import com.calvotro.sdk.v3.payment.client.model.PaymentSetup
import com.calvotro.sdk.v3.payment.client.model.CardBrand
import com.calvotro.sdk.v3.payment.client.model.DeviceState
import com.calvotro.sdk.v3.payments.CurrentPayment

/**
 * What a payment device service offers its clients: the reader's setup, state, parameters and tasks.
 */
interface PaymentDeviceService {
    fun getPaymentInfo(): PaymentSetup
    fun setConfig(config: String)
    fun fetchStreamValue(): String
    /**
     * Callers must handle null from this and from getCurrentPayment.
     */
    fun getTerminalState(): DeviceState?
    fun getCurrentPayment(): CurrentPayment?
    fun hasPermission(domainName: String?): Boolean
    fun runSetup(callback: ReaderTaskListener)
    /**
     * The only operation that also returns a handle, a CancellableTask, for the transaction it
     * starts.
     */
    fun startTransaction(callback: DeviceInfoListener): CancellableTask
    fun configureRki(callback: ReaderTaskListener)
    fun observeEvents(callback: ReaderConfigListener)
    fun getSupportedCards(): List<CardBrand>
    fun getTerminalParams(): Map<String, String>
    fun getTerminalInfo(): TerminalParameters
    fun isUnconfigured(): Boolean
    fun checkReady(): Boolean
}
