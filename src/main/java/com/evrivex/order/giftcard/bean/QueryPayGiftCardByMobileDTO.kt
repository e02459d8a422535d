/*
 * Immutable data pair of a merchant id and a mobile string, both non-null.
 */
package com.evrivex.order.giftcard.bean

data class QueryPayGiftCardByMobileDTO(
    val merchantId: Long,
    val mobile: String,
)
