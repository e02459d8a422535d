/*
 * Groups one payment configuration: tax settings, POS transaction-fee settings, a service-fee
 * settings list, a price-rule code and a tax flag, each nullable.
 */
package com.evrivex.calculatorlib.bean

/**
 * Only serviceFeeSettingList is a var, so it alone can be reassigned after construction; the other
 * fields stay fixed.
 */
data class CalcPaymentSettings(
    /**
     *  税收设置
     */
    val tax: CalcPaymentTaxVO?,
    /**
     *  pos交易手续费(折扣)
     */
    val posTransaction: CalcPosTransactionFeeVO?,
    /**
     *  服务费用设置
     */
    var serviceFeeSettingList: MutableList<CalcServiceFeeSettingsVO>?,
    /**
     *  价格规则 (仅优惠券和服务费有用) {0:ADDITIVE, 1: MULTIPLICATIVE}
     */
    val calculationRules: Int?,
    /**
     * paymentSettingType==2  1 需要税
     */
    val isTax: Int?
)
