package com.calvotro.sdk.gosdk.payment.domain.usecase.cardreader

import kotlinx.coroutines.flow.Flow

/** Whether the secure-board time of the reader with this Bluetooth identifier is due for an update. */
interface IsSecureBoardTimeUpdateRequired {
    operator fun invoke(bluetoothIdentifier: String?): Flow<Boolean>
}
