package com.calvotro.shared.device

import com.calvotro.sdk.v3.payment.client.model.DeviceState

/**
 * The configuration of the device a payment runs on.
 */
class DeviceConfig(val deviceInfo: DeviceState)
