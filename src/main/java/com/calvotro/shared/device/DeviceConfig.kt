package com.calvotro.shared.device

import com.calvotro.sdk.v3.payment.client.model.x

/**
 * The configuration of the device a payment runs on.
 */
class DeviceConfig(val deviceInfo: x)
