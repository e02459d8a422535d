/*
 * Cancels a payment request on the connected devices. For each device it fetches terminal settings
 * and regional rules and passes them with the request to the device repository. If no device is
 * emitted, the result is a ConnectedDeviceNotFoundException error. cardStore is only a constructor
 * parameter and is not kept.
 */
package com.calvotro.payment.flow

import com.calvotro.payment.data.CardReader
import com.calvotro.payment.data.CardStore
import com.calvotro.payment.data.Lookup
import com.calvotro.payment.device.ConnectedDeviceRepository
import com.calvotro.payment.device.DeviceRegistry
import com.calvotro.sdk.v3.payments.PaymentRequest
import com.calvotro.payment.rki.ConnectedDeviceNotFoundException
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.asObservable

class PaymentSubmitter @Inject constructor(
    val deviceSource: ConnectedDeviceRepository,
    private val deviceRegistry: DeviceRegistry,
    val settings: CardReader,
    val paymentApi: Lookup,
    cardStore: CardStore
) {


    fun cancelPayment(
        request: PaymentRequest
    ): Completable = deviceRegistry.getConnectedDevices()
        .asObservable()
        .switchIfEmpty(Observable.error { ConnectedDeviceNotFoundException() })
        .flatMapCompletable {
            // runBlocking returns the Completable from cancelPayment, which flatMapCompletable
            // then subscribes to. The settings and rules are fetched again for every emitted
            // device.
            runBlocking {
                val terminalParams = settings.fetchSettings().terminalParameters
                val regionalRules = paymentApi.fetchRegionalRules(terminalParams).regionalPaymentRules
                deviceSource.cancelPayment(it, request, regionalRules)
            }
        }
}
