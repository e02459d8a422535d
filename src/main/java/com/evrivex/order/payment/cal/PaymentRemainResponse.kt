/*
 * Holds remaining and paid payment amounts as strings, most defaulting to "0". Two derived getters
 * choose between split and whole-order remaining amounts based on splitCount.
 */
package com.evrivex.order.payment.cal

/**
 * The getters treat a splitCount of 0 or 1 the same way. With splitCount 1, singleRemainingAmount
 * returns remainingAmount; at 2 it returns splitRemainingAmount.
 */
data class PaymentRemainResponse(
    var remainingAmount: String = "0",
    var remainingCardAmount: String = "0",
    var cardPrice: String = "0",
    var realCardAmount: String = "0",
    var realCashAmount: String = "0",
    var splitRemainingAmount: String = "0",
    var splitRemainingCardAmount: String = "0",
    var splitIndex: Int = 0,
    var splitCount: Int = 0,
    var subtotal: String? = "0",
    /**
     * 折扣金额
     */
    var cashDiscount: String? = "0",
    var cashDiscountType: Int? = 0,
    var serviceFeeList: String? = ""
) {
    /** 单次支付时，返回总剩余金额；分单 pay 时，返回分单剩余金额 */
    val singleRemainingAmount: String
        get() = if (splitCount > 1) splitRemainingAmount else remainingAmount

    /** 单次支付时返回卡剩余金额；分单 pay 时返回分单卡剩余金额 */
    val singleRemainingCardAmount: String
        get() = if (splitCount > 1) splitRemainingCardAmount else remainingCardAmount
}
