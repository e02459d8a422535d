/*
 * Resolves a card BIN into a CardLookupResult when the Single is subscribed. PaymentService2 first
 * builds the lookup, then CardStore resolves it, and the subscribing thread blocks until both
 * finish.
 */
package com.calvotro.payment.flow

import com.calvotro.payment.flow.data.CardStore
import com.calvotro.payment.flow.data.PaymentService2
import com.calvotro.payment.flow.model.CardLookupResult
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class CardLookup @Inject constructor(
    private val gateway: CardStore,
    private val repository: PaymentService2
) {

    fun lookup(cardBin: String): Single<CardLookupResult> =
        Single.fromCallable { runBlocking { gateway.lookup(repository.cardLookup(cardBin)) } }
}
