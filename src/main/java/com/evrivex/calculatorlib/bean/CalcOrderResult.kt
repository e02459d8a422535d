package com.evrivex.calculatorlib.bean

/**
 * Amounts are strings defaulting to "0", so a result built with no arguments reads as all zero.
 * The three lists default to null rather than empty, so readers must null-check them.
 */
data class CalcOrderResult(
    /**
     * TOTAL: CASH=$146.95, BC/MC/VISA=$153.64, DISCOVER=$151.50, AMEX=$155.50
     */
    var totalPrice: String? = "0",//费用总计 = 小计 - 折扣 + 小费 + 最终征税
    /**
     *  DISCOUNT: $10.00
     */
    var discountPrice: String? = "0",//折扣
    /**
     *  TIP: $0.00
     */
    var tipGPrice: String? = "0",//小费
    /**
     *  SUBTOTAL: $153.00
     */
    var price: String? = "0",//小计
    /**
     *  Taxable Subtotal: $39.00
     */
    var originPrice: String? = "0",//应交税小计
    /**
     *  TAX: CASH=$3.95, BC/MC/VISA=$7.87, DISCOVER=$5.25  AMEX=$9.25
     */
    var taxPrice: String? = "0",//最终交税 = 应交税小计 - 折扣
    /**
     *  商品税表
     */
    var goodsTaxs: MutableList<CalcGoodsTax>? = null,
    /**
     *  手续费列表
     */
    var serviceFeeList: MutableList<CalcServiceFeeItem>? = null,

    var goods: MutableList<CalcGoodsBean>? = null,
)
