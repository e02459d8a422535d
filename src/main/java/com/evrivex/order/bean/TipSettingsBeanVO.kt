/*
 * Groups an order type with its nullable, mutable list of tip options.
 */
package com.evrivex.order.bean

data class TipSettingsBeanVO(
    val orderType: Int,
    val tipList: MutableList<TipSettingsBean>?
)
