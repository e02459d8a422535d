/*
 * Holds a payment device's address, name and serial fields as nullable strings defaulting to
 * empty; only msn is reassignable.
 */
package com.evrivex.enginelib.business.bean

data class PaymentDeviceBean(
    val ipAddress: String? = "",
    val deviceName: String? = "",
    val cardDeviceSN: String? = "",
    var msn: String? = ""
){

    companion object{
        const val PAX_S300 = "PAX s300"
        const val CodePay = "CodePay"
        const val Clover = "Clover"
    }
}
