/*
 * Authenticates a processing request. A store snapshot is taken, PaymentService2 combines it with
 * the request into a gateway request, and CardStore turns that into a ProcessingResult.
 */
package com.calvotro.payment.flow

import com.calvotro.payment.flow.data.CardReader
import com.calvotro.payment.flow.data.CardStore
import com.calvotro.payment.flow.data.Lookup
import com.calvotro.payment.flow.data.PaymentService2
import com.calvotro.payment.flow.model.ProcessingRequest
import com.calvotro.payment.flow.model.ProcessingResult
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class RequestProcessor @Inject constructor(
    val repository: PaymentService2,
    val store: CardReader,
    lookup: Lookup,
    val gateway: CardStore
) {

    /**
     * The three suspending steps run in order inside runBlocking on the subscribing thread, and a
     * failure in any of them becomes the Single's error.
     */
    fun process(request: ProcessingRequest): Single<ProcessingResult> = Single.fromCallable {
        runBlocking {
            gateway.authenticate(repository.gatewayRequest(request, store.storeSnapshot()))
        }
    }
}
