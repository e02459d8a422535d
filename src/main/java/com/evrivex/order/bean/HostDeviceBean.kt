/*
 * Mutable, nullable merchant id, IP, MAC and serial for one device.
 */
package com.evrivex.order.bean

data class HostDeviceBean(
    var merchantId: String? = "",
    var deviceIp: String? = "",
    var deviceMac: String? = "",
    var deviceSn: String? = "",
)
