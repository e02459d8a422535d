/*
 * Mutable section holder; every field except tipType, which defaults to 0, is nullable.
 */
package com.evrivex.order.printer

data class CommonInfo(
    var block: Block? = null,
    var signImg: String? = null,
    var tipType: Int = 0,
    var contentList: MutableList<Content>? = null
)
