package com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader

import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import com.calvotro.sdk.gosdk.payment.domain.model.AppIdentifier
import com.calvotro.sdk.gosdk.payment.domain.model.ReaderProgressEvent
import io.reactivex.Observable

/** Goes on with a card read once the card's application is chosen; emits its progress and the card data. */
interface ReadSelectCard {
    fun getObservable(readerInfo: ReaderInfo, appIdentifier: AppIdentifier, tipAmount: Long): Observable<ReaderProgressEvent>
}
