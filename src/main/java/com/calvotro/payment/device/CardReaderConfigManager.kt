package com.calvotro.payment.device

import io.reactivex.Single

/**
 * Reads a device's information again from the device.
 */
interface CardReaderConfigManager {
    fun fetchDeviceInfo(device: ConnectedDevice): Single<Any>
}
