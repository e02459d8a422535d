/*
 * Holds one refund reason with its id, name, creation time as text, and integer sort value.
 */
package com.evrivex.order.online.bean

data class OlOrderRefundReason(
    val createTime: String,
    val id: String,
    val name: String,
    val sort: Int
)
