/*
 * Builds a CardContext from a store snapshot through Lookup when subscribed, blocking the
 * subscribing thread until both the snapshot and the context have loaded.
 */
package com.calvotro.payment.flow

import com.calvotro.payment.flow.data.CardReader
import com.calvotro.payment.flow.data.Lookup
import com.calvotro.payment.kernel.CardContext
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class SettingsFetcher @Inject constructor(
    val settings: Lookup,
    val store: CardReader
) {

    fun fetch(): Single<CardContext> =
        Single.fromCallable { runBlocking { settings.loadContext(store.storeSnapshot()) } }
}
