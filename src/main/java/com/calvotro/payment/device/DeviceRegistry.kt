package com.calvotro.payment.device

import com.calvotro.payment.kernel.DeviceInfo
import kotlinx.coroutines.flow.Flow

/**
 * The payment devices currently connected.
 */
interface DeviceRegistry {
    fun getConnectedDevices(): Flow<DeviceInfo>
}
