package com.evrivex.calculatorlib.bean

import java.math.BigDecimal

/**
 * Description: 支付 交易手续费 设置
 *
 */
data class CalcPosTransactionFeeVO(
    /**
     * 交易手续费   cashDiscountPercent
     */
    val cashDiscountPercent: BigDecimal?,
    /**
     *  1-银行家之珍  2-现金折扣  3-豁免服务费用列表
     */
    val transactionFeeMode: Int?,
    /**
     *  豁免服务费id
     */
    val waiveServiceChargeId: Long?,
)
