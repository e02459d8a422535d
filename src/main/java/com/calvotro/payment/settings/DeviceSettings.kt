package com.calvotro.payment.settings

import com.calvotro.sdk.v3.payment.client.model.DeviceState

/**
 * The device's settings: the state of the terminal it was set up with.
 */
class DeviceSettings(private val deviceInfo: DeviceState) {
    fun deviceInfo(): DeviceState = deviceInfo
}
