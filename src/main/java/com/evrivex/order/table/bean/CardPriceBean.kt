/*
 * Holds one price line for a card. Only discountPercent can be changed, and isPlaceHolder marks a
 * placeholder layout entry.
 */
package com.evrivex.order.table.bean

data class CardPriceBean(
        val isPlaceHolder: Boolean = false,//是否是占位布局
        val isNegative: Boolean = false,
        val name: String? = "",
        val enName: String? = "",
        val amount: String? = "",
        var discountPercent: String? = "",
        val isShowAmountText: Boolean = false
)
