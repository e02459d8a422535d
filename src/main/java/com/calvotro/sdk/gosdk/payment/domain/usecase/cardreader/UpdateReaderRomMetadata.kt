package com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader

import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo

/** Sends the ROM metadata of a connected reader to the server. */
interface UpdateReaderRomMetadata {
    suspend fun getResult(readerInfo: ReaderInfo)
}
