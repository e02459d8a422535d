/*
 * Immutable data class whose id and name must be supplied; createTime and sort default to zero
 * when omitted.
 */
package com.evrivex.order.online.bean

data class OrderCancelReason(

    val createTime: Long = 0L,

    val id: String,

    val name: String,

    val sort: Int = 0

)
