/*
 * Reply for a gift card payment or refund, with amounts as integers.
 */
package com.evrivex.order.online.control.transfer.http.response

import com.evrivex.order.common.data.cents2dollar

/**
 * Auth 卡支付 和 退款返回体
 */
data class ResPayOrRefundByGiftCard(
        val payAmount: Int,
        //订单支付结果：3-支付处理中，4-支付失败，5-支付成功，6超时退款中，7退款成功，8退款失败
        val payStatus: Int,
        val transId: String,
        val remainBonusAmount: Int,
        val remainPurchaseAmount: Int

) {
    /**
     * Adds the bonus and purchase remainders, then converts the total with cents2dollar; for
     * example, 150 + 50 passes 200.
     */
    fun getGiftCardBalance() = cents2dollar(remainBonusAmount + remainPurchaseAmount)
}
