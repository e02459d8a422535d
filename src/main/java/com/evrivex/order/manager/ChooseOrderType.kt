/*
 * Holds a channel id with the menu id and name chosen for it.
 */
package com.evrivex.order.manager

data class ChooseOrderType(
    val channelId: String = "",
    var chooseMenuId: String = "",
    var chooseMenuName: String = "",
)
