package com.evrivex.order.utils.payment

/**
 * What a PAX terminal tells about itself on INIT: its serial number.
 */
data class PaxDeviceInformation(val sn: String?)
