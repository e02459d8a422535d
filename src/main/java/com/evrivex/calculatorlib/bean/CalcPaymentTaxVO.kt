package com.evrivex.calculatorlib.bean

import java.math.RoundingMode

/**
 * Description: 支付 税收相关设置
 *
 */
data class CalcPaymentTaxVO (
    /**
     *  0 无人工输入的  1 ，有人工输入的
     */
    val taxType: Int?,
    /**
     *  0 四舍五入，1：向上取整，2：向下取整
     */
    val roundingType: Int?,
    /**
     *  0：按单笔计算，1：按商品计算， default = 0
     */
    val calculateType: Int?,
    /**
    "cashPurchase": 3.95,
    "cardPurchase": 7.87,
    "discoverPurchase": 5.25,
    "amexPurchase": 9.25  // 用户自定的税率
     */
    val taxListMap: Map<String, List<CalcGoodsTax>>?,
    /**
     *  商品 税收舍入方式
     */
    val taxRoundingMode: RoundingMode?
)
