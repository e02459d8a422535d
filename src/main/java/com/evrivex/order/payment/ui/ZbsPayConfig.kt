/*
 * Holds one shared PaymentRemainResponse for the payment flow. getAmountData creates it on demand
 * and cleanConfig drops it. initConfigPaymentRemainResponse rebuilds it from the current order
 * bean through PaymentCalculator.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.payment.cal.PaymentCalculator
import com.evrivex.order.payment.cal.PaymentRemainResponse
import com.evrivex.order.utils.SpiritIslandViewModelManager

/**
 * 这里存放了一些支付模块的配置信息
 */
object ZbsPayConfig {


    /**
     * 原则上支付中需要的金额计算均放在这里
     * 包括：
     * - 剩余需要支付的订单总金额
     * - 剩余需要支付的当前分单金额
     */
    private var amountData: PaymentRemainResponse? = null

    /**
     * 获取剩余需要支付的订单总金额金额计算数据模型
     */
    @JvmStatic
    fun getAmountData(): PaymentRemainResponse {
        // Lazy creation means callers never receive null; after cleanConfig the next call returns
        // a new default instance.
        if (amountData == null) {
            amountData = PaymentRemainResponse()
        }
        return amountData!!
    }

    /**
     * 清除全部配置
     */
    @JvmStatic
    fun cleanConfig() {
        amountData = null
    }

    /**
     * 刷新订单的计算金额
     */
    fun initConfigPaymentRemainResponse() {
        // Clearing first makes the calculator fill a new object; with no order bean the amounts
        // stay at their defaults.
        cleanConfig()
        val orderBean = SpiritIslandViewModelManager.orderBean
        orderBean?.also {
            PaymentCalculator.updateRemainingAmount(ZbsPayConfig.getAmountData(), it)
        }
    }
}
