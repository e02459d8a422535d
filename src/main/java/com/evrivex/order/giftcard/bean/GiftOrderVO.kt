/*
 * Holds one gift order's fields as an immutable data class; transactionFee accepts a value of any
 * type.
 */
package com.evrivex.order.giftcard.bean

data class GiftOrderVO(
    val id: Int,
    val orderNo: String,
    val orderSn: String,
    val orderStatus: Int,
    val totalAmount: Int,
    val transactionFee: Any,
    val userId: Int
)
