/*
 * Loads the current PaymentState from PaymentService2 with a fresh store snapshot on subscription.
 * A null result completes the Maybe empty instead of failing.
 */
package com.calvotro.payment.flow

import com.calvotro.payment.flow.data.CardReader
import com.calvotro.payment.flow.data.PaymentService2
import com.calvotro.payment.kernel.PaymentState
import io.reactivex.Maybe
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class RepositoryFetcher @Inject constructor(
    private val repository: PaymentService2,
    private val store: CardReader
) {

    fun fetch(): Maybe<PaymentState> =
        Maybe.fromCallable { runBlocking { repository.fetchState(store.storeSnapshot()) } }
}
