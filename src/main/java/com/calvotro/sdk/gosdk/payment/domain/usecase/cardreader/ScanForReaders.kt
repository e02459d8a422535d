package com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader

import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import io.reactivex.Observable

/**
 * Scans for readers (only the one with macAddress when given) for timeoutSeconds.
 */
interface ScanForReaders {
    fun getObservable(macAddress: String?, timeoutSeconds: Int): Observable<ReaderInfo>
}
