/*
 * Lists tax kinds by string id with Chinese and English text; unlike the order and pay enums, it
 * has no toString override.
 */
package com.evrivex.order.online.state

enum class TaxLabel(val id: String, val text: MultiText) {
    CONSUMPTION("salesTax", MultiText("消费税", "Sales Tax")),
    LIQUOR("alcoholTax", MultiText("酒水税", "Alcohol Tax")),
    GREEN("environmentalTax", MultiText("环保税", "Environmental Tax")),
    RED_WINE("wineTax", MultiText("红酒税", "Wine Tax")),
    EXEMPT("taxExempt", MultiText("免税", "Tax-exempt")),
}
