package com.calvotro.payment.device

import kotlinx.coroutines.flow.Flow

/**
 * The card-reader devices the SDK knows of.
 */
interface CardReaderDeviceManager {
    fun getConnectedDevices(): Flow<ConnectedDevice>
}
