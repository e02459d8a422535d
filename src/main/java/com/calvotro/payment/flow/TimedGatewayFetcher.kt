/*
 * Fetches a gateway response for the current store snapshot and passes the caller's timeout
 * through.
 */
package com.calvotro.payment.flow

import com.calvotro.payment.flow.data.CardReader
import com.calvotro.payment.flow.data.CardStore
import com.calvotro.payment.flow.data.PaymentService2
import com.calvotro.payment.flow.model.GatewayResponse
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class TimedGatewayFetcher @Inject constructor(
    private val gateway: CardStore,
    private val store: CardReader,
    private val repository: PaymentService2
) {

    /**
     * The snapshot is taken first and PaymentService2 turns it into a gateway request, which goes
     * to CardStore with the timeout unchanged. The whole chain blocks the subscribing thread.
     */
    fun fetch(timeout: Long): Single<GatewayResponse> =
        Single.fromCallable {
            runBlocking {
                gateway.fetchGatewayResponse(repository.fetchGatewayRequest(store.storeSnapshot()), timeout)
            }
        }
}
