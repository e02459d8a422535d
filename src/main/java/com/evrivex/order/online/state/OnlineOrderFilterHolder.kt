/*
 * Holds six string filter fields for online orders, each empty by default; copy() changes chosen
 * fields and keeps the others.
 */
package com.evrivex.order.online.state

data class OnlineOrderFilterHolder(
    val orderStatus: String = "",
    val orderChannel: String = "",
    val payType: String = "",
    val payStatus: String = "",
    val orderType: String = "",
    val orderServer: String = "",
)
