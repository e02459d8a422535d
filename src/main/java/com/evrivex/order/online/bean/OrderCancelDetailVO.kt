/*
 * Immutable data class holding integer ids, type codes and an optional reason; only reason and
 * createTime may be null.
 */
package com.evrivex.order.online.bean

data class OrderCancelDetailVO(
    val id: Int,

    val merchantId: Int,

    val orderId: Int,

    val userId: Int,

    val type: Int,

    val reasonType: Int,

    val reason: String?,

    val createTime: Long?
)
