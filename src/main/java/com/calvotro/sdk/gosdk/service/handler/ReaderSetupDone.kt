package com.calvotro.sdk.gosdk.service.handler

import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import io.reactivex.functions.Consumer

/** Keeps the Ready status of a reader whose setup finished in the manager. */
class ReaderSetupDone(private val manager: CloverReaderManagerImpl) : Consumer<CardReaderStatus> {
    override fun accept(status: CardReaderStatus) {
        manager.readerStatus = status as? CardReaderStatus.Ready
    }
}
