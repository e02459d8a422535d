/*
 * Ties a card device serial and platform type to optional received data.
 */
package com.evrivex.enginelib.business.bean

data class PaymentRecordDevice(
    val cardDeviceSn: String,
    val platformType: Int,
    var originReceiveData: String?
)
