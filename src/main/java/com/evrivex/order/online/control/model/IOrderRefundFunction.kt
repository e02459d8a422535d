package com.evrivex.order.online.control.model

import android.content.Context

import com.evrivex.order.http.callback.HttpStateCallback
import com.evrivex.order.online.bean.OrderPaymentRecord
import com.evrivex.order.online.bean.OrderRefundVO
import com.evrivex.order.online.bean.VoidByTransIdReq
import com.evrivex.order.online.state.OnlineRefundType

/**
 * Mark-refund calls take the amount as Int cents, but doRefund takes it as a String. Callers must
 * convert to each method's form. doVoidPaymentByTransId voids by transaction id rather than
 * refunding an amount. All results arrive through HttpStateCallback.
 */
interface IOrderRefundFunction {

    /**
     * 是/否标记退款
     * @param isCancel true:false
     */
    fun updateMarkRefund(
        refundVO: OrderRefundVO,
        amountCents: Int,
        isCancel: Boolean,
        callback: HttpStateCallback
    )

    /**
     * 标记退款
     * @param orderId 订单id
     * @param payType 退款类型
     * @param amountCents 退款金额
     * @param callback HttpStateCallback
     */
    fun doMarkRefund(orderId: String, payType: Int, amountCents: Int, callback: HttpStateCallback)

    /**
     * 在线订单实时执行退款操作
     * @param context Context
     * @param paymentRecord OrderPaymentRecord 支付记录 orderPaymentRecordSn
     * @param amount String 退款金额
     * @param reasonId String
     * @param reasonText String 原因
     * @param closeOrder 退款后关闭订单 true:false
     * @param refundType 退款类型 枚举类OnlineRefundType
     * @param callback HttpStateCallback
     */
    fun doRefund(
        context: Context,
        paymentRecord: OrderPaymentRecord,
        amount: String,
        reasonId: String,
        reasonText: String,
        closeOrder: Boolean,
        refundType: OnlineRefundType,
        callback: HttpStateCallback
    )

    /**
     * @param callback HttpStateCallback
     * @param voidReq VoidByTransIdReq 必传
     */
    fun doVoidPaymentByTransId(voidReq: VoidByTransIdReq, callback: HttpStateCallback)
}
