package com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader

import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import com.calvotro.sdk.gosdk.payment.domain.model.ReaderProgressEvent
import io.reactivex.Observable

/** Writes the gateway's answer back to the chip card; emits the reader's progress up to EMV_COMPLETE. */
interface WriteToCard {
    fun getObservable(readerInfo: ReaderInfo, appData: Map<String?, String?>?): Observable<ReaderProgressEvent>
}
