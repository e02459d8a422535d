/*
 * Submits a payment by gathering rules, card data and regional rules and passing them with the
 * request data to PaymentService2.process, returning its result as a single-item Observable.
 * fromCallable defers all the work until subscription. The fetches then run one after another
 * inside runBlocking on the subscribing thread.
 */
package com.calvotro.payment.flow

import com.calvotro.core.api.payments.Payment
import com.calvotro.payment.data.CardReader
import com.calvotro.payment.data.CardStore
import com.calvotro.payment.data.Lookup
import com.calvotro.payment.data.PaymentService2
import com.calvotro.payment.kernel.PaymentRequestData
import com.calvotro.payment.kernel.PaymentResult
import com.calvotro.payment.kernel.TransactionKind
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class PaymentProcessor2 @Inject constructor(
    private val repository: PaymentService2,
    private val rulesService: CardStore,
    private val settings: CardReader,
    private val paymentApi: Lookup
){

    fun submit(
        requestId: String?,
        amount: Long,
        currency: String,
        externalId: String,
        kind: TransactionKind,
        isFallback: Boolean,
        payment: Payment): Observable<PaymentResult> =
        Observable.fromCallable { submitNow(requestId, amount, currency, isFallback, kind, externalId, payment) }

    private fun submitNow(
        requestId: String?,
        amount: Long,
        currency: String,
        isFallback: Boolean,
        kind: TransactionKind,
        externalId: String,
        payment: Payment) = runBlocking  {

        val requestData = PaymentRequestData(requestId, amount, currency, isFallback, kind, externalId, payment)
        val rulesResponse = rulesService.fetchRules()
        val cardData = rulesService.fetchCardData()
        val terminalParams = settings.fetchSettings().terminalParameters
        // Regional rules depend on the terminal parameters from the settings, so this fetch must
        // follow fetchSettings.
        val regionalRules = paymentApi.fetchRegionalRules(terminalParams).regionalPaymentRules
        val responseData = repository.process(requestData, rulesResponse, cardData, regionalRules)

        responseData
    }

}
