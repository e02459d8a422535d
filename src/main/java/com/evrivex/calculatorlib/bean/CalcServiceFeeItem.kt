package com.evrivex.calculatorlib.bean

import java.math.BigDecimal

/**
 * 服务费
 * @param feeAmount Int 固定金额（分）
 * @param feeRatio Int 引用比例（%）
 * @param feeType Int 类型  1、固定金额 2、按比例
 * @param serviceFeeId Long 服务费指定
 * @param serviceFeeName String 服务费名称
 */
data class CalcServiceFeeItem(
    var feeAmount: Int? = 0,
    var feeRatio: Int? = 0,
    var feeType: Int? = 0,
    var serviceFeeId: Long? = 0,
    var serviceFeeName: String? = "",
    var serviceFeePrice: String? = "0",

    var isTax: Int? = 0,
    var taxPrice:BigDecimal = BigDecimal.ZERO, //税额
    var opfTaxGtip: BigDecimal = BigDecimal.ZERO, //GTIP税额
    var isDiscount:Boolean = false, //服务费是否可以打折
)
