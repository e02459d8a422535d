package com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader

/** Records now as the last secure-board time update of the reader with this Bluetooth identifier. */
interface SaveSBLastUpdatedTime {
    suspend fun getResult(bluetoothIdentifier: String?)
}
