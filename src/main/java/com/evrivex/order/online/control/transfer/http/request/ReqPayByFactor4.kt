/*
 * Payment request that charges useAmount from a card number against an order, identified by
 * orderId.
 */
package com.evrivex.order.online.control.transfer.http.request

import com.evrivex.order.mvp.model.CacheModel

data class ReqPayByFactor4(
    val cardNumber: String,//卡号
    val customerId: String? = null,
    val merchantId: String? = CacheModel.getAccountInfo().shopId,
    val orderId: String,//订单id
    val useAmount: Int,//使用金额
    val nsfAllow: Boolean = false,
    val userId: String = "",
    val userName: String = ""
)
