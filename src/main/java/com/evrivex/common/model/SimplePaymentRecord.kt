/*
 * Holds one payment's integer platform type, deviceSn, optional idInPax, payTimestamp and transId.
 */
package com.evrivex.common.model

data class SimplePaymentRecord(
    val paymentPlatformType : Int,
    val deviceSn : String ,
    val idInPax : String? ,
    val payTimestamp : Long ,
    val transId : String
)
