package com.calvotro.payment.charge.util

import com.calvotro.shared.device.DeviceConfig

/**
 * Writes the merchant's properties and the device's configuration as "key=value" lines.
 */
class DeviceInfoFormatter(private val params: Map<String, String>, private val config: DeviceConfig) {
    fun format(): String =
        (params.entries.sortedBy { it.key }.map { "${it.key}=${it.value}" } + "device=${config.deviceInfo}").joinToString("\n")
}
