/*
 * Loads the KernelConfig from CardReader as a Single, running the suspending load again on each
 * subscription and blocking while it runs.
 */
package com.calvotro.payment.flow

import com.calvotro.payment.flow.data.CardReader
import com.calvotro.payment.kernel.KernelConfig
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class StoreLoader @Inject constructor(val store: CardReader) {

    fun load(): Single<KernelConfig> = Single.fromCallable { runBlocking { store.loadSettings() } }
}
