package com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader

import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import io.reactivex.Observable

/**
 * The readers known to the reader library, connected or not.
 */
interface GetConnectedReaders {
    fun getBlockingObservable(): Observable<ReaderInfo>
}
