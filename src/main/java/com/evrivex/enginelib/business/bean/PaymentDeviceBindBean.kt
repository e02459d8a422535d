/*
 * Pairs msn, mid and device serial with a platform type defaulting to zero.
 */
package com.evrivex.enginelib.business.bean

data class PaymentDeviceBindBean(
    val msn: String? = "",
    val mid: String? = "",
    val cardDeviceSN: String? = "",
    val paymentPlatformType: Int = 0

)
