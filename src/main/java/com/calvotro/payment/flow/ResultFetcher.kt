/*
 * Fetches a payment result by loading terminal settings, rules and regional rules and handing them
 * with the request to PaymentService2.fetchResult. fromCallable defers this until subscription,
 * and runBlocking keeps the subscribing thread blocked until the result is ready.
 */
package com.calvotro.payment.flow

import com.calvotro.payment.data.CardReader
import com.calvotro.payment.data.CardStore
import com.calvotro.payment.data.Lookup
import com.calvotro.payment.data.PaymentService2
import com.calvotro.payment.kernel.ResultRequest
import com.calvotro.payment.kernel.ResultResponse
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class ResultFetcher @Inject constructor(
    private val service: PaymentService2,
    private val settings: CardReader,
    private val paymentApi: Lookup,
    private val rulesService: CardStore
) {

    fun fetchResult(request: ResultRequest): Single<ResultResponse> = Single.fromCallable { fetchBlocking(request) }
    private fun fetchBlocking(request: ResultRequest): ResultResponse = runBlocking {
        val terminalSettings = settings.fetchSettings()
        service.fetchResult(
            request,
            rulesService.fetchRules(),
            paymentApi.fetchRegionalRules(terminalSettings.terminalParameters).regionalPaymentRules
        )
    }

}
