/*
 * Loads TransactionSettings from PaymentService2 on subscription as a Maybe, so a null result
 * completes empty rather than raising an error.
 */
package com.calvotro.payment.flow

import com.calvotro.core.api.payments.TransactionSettings
import com.calvotro.payment.flow.data.PaymentService2
import io.reactivex.Maybe
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class TransactionSettingsFetcher @Inject constructor(private val repository: PaymentService2) {

    fun fetchSettings(): Maybe<TransactionSettings> =
        Maybe.fromCallable { runBlocking { repository.loadSettings() } }
}
