package com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader

import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import io.reactivex.Observable

/**
 * Brings a connected reader's firmware and configuration up to date (forceUpdate: even when current);
 * emits as the update progresses.
 */
interface UpdateReader {
    fun getObservable(readerInfo: ReaderInfo, forceUpdate: Boolean): Observable<Any>
}
