/*
 * Exposes the CardReader store snapshot as a Single, taking a new snapshot on each subscription by
 * blocking on the suspending call.
 */
package com.calvotro.payment.flow

import com.calvotro.payment.flow.data.CardReader
import com.calvotro.payment.flow.model.StoreSnapshot
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class StoreFetcher @Inject constructor(val store: CardReader) {

    fun load(): Single<StoreSnapshot> = Single.fromCallable { runBlocking { store.storeSnapshot() } }
}
