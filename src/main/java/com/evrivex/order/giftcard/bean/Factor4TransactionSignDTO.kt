/*
 * Carries signing data for one gift card transaction, with an optional signature URL and a
 * skip-sign flag.
 */
package com.evrivex.order.giftcard.bean

data class Factor4TransactionSignDTO(
    val merchantId: Long,
    val giftCardId: Long,
    val transId: String,
    val signUrl: String? = null,// 电子签名地址
    val skipSign: Int // 是否免签名
)
