/*
 * Holds four nullable strings, so readers must handle each one being absent.
 */
package com.evrivex.order.giftcard.bean

data class ReqConfirmRechargeResult(
    val merchantId: String?,
    val transId: String?,
    val cardLastNum: String?,
    val authCode: String?,
)
