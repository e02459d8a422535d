package com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader

import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import com.calvotro.sdk.gosdk.payment.domain.model.ReaderProgressEvent
import io.reactivex.Observable

/** Starts a card read for the amount on an Ingenico reader; emits its progress and the card data. */
interface ReadCard {
    fun getObservable(readerInfo: ReaderInfo, amount: Int, isRefund: Boolean): Observable<ReaderProgressEvent>
}
