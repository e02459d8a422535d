/*
 * Declares the payment-side operations on an order: applying or cancelling point redemption,
 * binding or unbinding a member, setting pack and delivery fees, and recording a payment.
 * addPaymentRecord receives its receipt-printing steps as lambdas together with a
 * PayResultCallback, so printing is decided by the caller.
 */
package com.evrivex.order.order.viewmodel.function

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.payment.model.MemberPointRedeemModel
import com.evrivex.order.payment.model.PaymentParamModel

/**
 * Fee amounts are passed as String, and currentRedeemModel may be null.
 */
interface IOrderPayFunction {
    /**
     * 使用积分
     */
    fun usePoints(currentRedeemModel: MemberPointRedeemModel?)

    /**
     * 取消积分
     */
    fun cancelPoints()

    /**
     * 绑定会员
     */
    fun bindMember(member: MerchantMemberBean)

    /**
     * 添加支付记录
     */
    fun addPaymentRecord(
        params: PaymentParamModel,
        cardResult: CardResultBean?,
        originRecord: PaymentRecordEntity?,
        printPayTradeReceipt: (PaymentRecordEntity) -> Unit,
        printOrderPayFirst: (OrderBean) -> Unit,
        callback: PayResultCallback
    )

    /**
     * 取消绑定会员
     */
    fun unBindMember()

    /**
     * 设置打包费
     */
    fun setPackFee(amount: String)

    /**
     * 设置配送费
     */
    fun setDeliveryFee(amount: String)
}
