package com.calvotro.sdk.gosdk.payment.domain.model

import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo

/**
 * Connection state of the card reader, as the SDK publishes it.
 */
sealed class CardReaderStatus {
    object Connecting : CardReaderStatus()
    data class Connected(val readerInfo: ReaderInfo) : CardReaderStatus()
    object RkiInProgress : CardReaderStatus()
    data class Ready(val readerInfo: ReaderInfo) : CardReaderStatus()
    data class Disconnected(val readerInfo: ReaderInfo?) : CardReaderStatus()
    data class Deleted(val readerInfo: ReaderInfo) : CardReaderStatus()
}
