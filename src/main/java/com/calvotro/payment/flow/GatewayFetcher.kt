/*
 * Fetches a pair of gateway rules and card data from CardStore as a Single. The suspending call
 * waits until subscription and then blocks that thread.
 */
package com.calvotro.payment.flow

import com.calvotro.payment.flow.data.CardStore
import com.calvotro.payment.kernel.CardData
import com.calvotro.payment.kernel.RulesResponse
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class GatewayFetcher @Inject constructor(val gateway: CardStore) {

    fun fetch(): Single<Pair<RulesResponse, CardData>> =
        Single.fromCallable { runBlocking { gateway.fetchGatewayData() } }
}
