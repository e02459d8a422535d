/*
 * Holds one refund record and derives its pay-method label and POS bank-pay checks from the
 * payment fields.
 */
package com.evrivex.order.online.bean

import android.content.Context
import com.evrivex.order.online.state.OnlineDictionary

/**
 * 退款记录VO
 */
data class OrderRefundVO(
    val createTime: Long,
    val refundTime: Long,
    val orderId: String = "",
    val refundAmount: Int,
    val refundId: String,
    val refundReason: String? = "",
    val refundSn: String,
    val refundStatus: String,
    val refundType: Int,
    val respText: String? = "",
    val payType: Int,
    val payMethod: Int? = 0,
    val payMethodTitle: String? = "",
    val cardLastNum: String? = "",
    val cardType: String? = "",
    val posRefundType: Int = 1,
    /**
     * POS机msn
     **/
    val msn: String = "",
    val paymentRecordId: String = "",
    val payGtip: Int = 0, //支付小费
) {

    /**
     * Looks the label up in OnlineDictionary with refundType, payMethod, payMethodTitle and
     * cardLastNum; payType is not passed.
     */
    fun getPayMethodName(context: Context) : String? {
        return OnlineDictionary.getPayMethodName(context, refundType, payMethod, payMethodTitle, cardLastNum)
    }

    /**
     * True only when payType is 11 and payMethod is 6; a null payMethod gives false.
     */
    fun isPosBankPay(): Boolean{
        return payType == 11 && payMethod == 6
    }

    /**
     * Same payMethod test as isPosBankPay but with payType 12, so the two never both hold.
     */
    fun isGiftCardPosBankPay(): Boolean{
        return payType == 12 && payMethod == 6
    }
}
