package com.calvotro.payment.flow.device

import com.calvotro.payment.kernel.DeviceInfo
import io.reactivex.Single

/**
 * Reads the identity of a connected card reader.
 */
interface CardReaderConfigManager {
    fun readName(device: DeviceInfo): Single<String>

    fun readDevice(device: DeviceInfo): Single<DeviceInfo>
}
