/*
 * fetchSettings suspends and must be called from a coroutine. fetchRkiInfo and updateAids return
 * RxJava types that callers subscribe to.
 */
package com.calvotro.payment.data

import com.calvotro.core.api.payments.TransactionSettings
import com.calvotro.payment.flow.AidInfoRequest
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The merchant's stored card-processing settings.
 */
interface CardReader {
    suspend fun fetchSettings(): TransactionSettings

    fun fetchRkiInfo(): Single<RkiInfo>

    fun updateAids(request: AidInfoRequest): Completable
}
