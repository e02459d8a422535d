package com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader

import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import com.calvotro.sdk.gosdk.payment.domain.model.ReaderProgressEvent
import io.reactivex.Observable

/** Ends the reader's transaction; emits the reader's progress (e.g. REMOVE_CARD, CARD_REMOVED). */
interface EndReaderTransaction {
    fun getObservable(readerInfo: ReaderInfo?): Observable<ReaderProgressEvent>
}
