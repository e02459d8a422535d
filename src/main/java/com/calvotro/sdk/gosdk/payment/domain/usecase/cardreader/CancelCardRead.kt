package com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader

import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import io.reactivex.Completable

/** Cancels the card read running on the reader. */
interface CancelCardRead {
    fun getObservable(readerInfo: ReaderInfo?): Completable
}
