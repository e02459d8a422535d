package com.evrivex.enginelib.calculator.bean

import java.math.BigDecimal

/**
 * ServiceFeeItem
 * @param feeAmount 费用金额
 * @param feeRatio 费用比例
 * @param feeType 费用计算方式
 * @param serviceFeePrice 费用
 * @param taxPrice 税额
 * @param opfTaxGtip 费用总额的税
 * @param isDiscount 是否应用折扣（默认不应用）
 */
data class ServiceFeeItem(
    var feeAmount: Int? = 0,
    var feeRatio : Int? = 0,
    var feeType: Int? = 0,
    var serviceFeeId: Long? = 0,
    var serviceFeeName: String? = "",
    var serviceFeePrice: String? = "0",
    var isTax: Int? = 0,
    var taxPrice: BigDecimal = BigDecimal.ZERO,
    var opfTaxGtip: BigDecimal = BigDecimal.ZERO,
    var isDiscount: Boolean = false
)
