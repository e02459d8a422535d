/*
 * Holds a fare's currency code, display text and integer amount.
 */
package com.evrivex.order.googlemap.bean

data class Fare(
    val currency: String,   // 货币代码
    val text: String,       // 费用文本
    val value: Int          // 费用值
)
