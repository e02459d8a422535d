/*
 * Holds one goods line's price figures as strings, plus its tax entries in changeTaxVOS.
 */
package com.evrivex.calculatorlib.bean

data class CalcGoodsBean(
    var price: String,
    var sumPrice: String,
    var discountPrice: String,
    var sumTaxPrice: String,
    var isRefundOrFullModified: Boolean,
    var changeTaxVOS: List<CalcGoodsTax>,
    var taxPrice: String,
    var realPayPrice: String
)
