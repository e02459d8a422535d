package com.evrivex.order.bean

/**
 * 小费
 */
class TipBean(
    var tipPercentage: String? = "",
    var tipPrice: String? = "",
    var isCustom: Boolean = false,
    var tipMethod: Short? = null,
    @Transient var isSelected: Boolean = false
)
