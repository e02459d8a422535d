/*
 * Has the same fields as GiftOrderVO, except that transactionFee must be an Int.
 */
package com.evrivex.order.giftcard.bean

data class GiftOrderVOS(
    val id: Int,
    val orderNo: String,
    val orderSn: String,
    val orderStatus: Int,
    val totalAmount: Int,
    val transactionFee: Int,
    val userId: Int
)
