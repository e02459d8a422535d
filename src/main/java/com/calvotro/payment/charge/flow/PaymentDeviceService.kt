package com.calvotro.payment.charge.flow

import com.calvotro.sdk.v3.payment.client.b.CancellableTask
import com.calvotro.sdk.v3.payment.client.c.g
import com.calvotro.sdk.v3.payment.client.c.i
import com.calvotro.sdk.v3.payment.client.c.l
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
    fun getTerminalState(): DeviceState?
    fun getCurrentPayment(): CurrentPayment?
    fun hasPermission(domainName: String?): Boolean
    fun runSetup(callback: g)
    fun startTransaction(callback: i): CancellableTask
    fun configureRki(callback: g)
    fun observeEvents(callback: l)
    fun getSupportedCards(): List<CardBrand>
    fun getTerminalParams(): Map<String, String>
    fun getTerminalInfo(): TerminalParameters
    fun isUnconfigured(): Boolean
    fun checkReady(): Boolean
}
