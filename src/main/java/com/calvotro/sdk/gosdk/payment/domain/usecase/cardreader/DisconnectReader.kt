package com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader

import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import io.reactivex.Observable

/**
 * Disconnects the readers of a type; emits each reader disconnected.
 */
interface DisconnectReader {
    fun getObservable(readerType: ReaderInfo.ReaderType): Observable<ReaderInfo>
}
