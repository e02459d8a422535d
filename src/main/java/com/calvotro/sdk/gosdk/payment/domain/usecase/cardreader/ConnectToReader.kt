package com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader

import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import io.reactivex.Observable

/**
 * Connects a reader; emits the reader each time its connection changes.
 */
interface ConnectToReader {
    fun getObservable(readerType: ReaderInfo.ReaderType, bluetoothName: String?, bluetoothIdentifier: String?): Observable<ReaderInfo>
}
