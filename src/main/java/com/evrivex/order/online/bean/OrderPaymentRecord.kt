/*
 * Holds one payment made against an order and works out from its payType and payMethod codes, its
 * amounts and its payment time whether it can be voided, refunded or have its tip adjusted. The
 * void check also reads the shop's all-batch time from the global shop settings, so its result
 * depends on that shared state.
 */
package com.evrivex.order.online.bean

import android.content.Context
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.online.state.OnlineDictionary

data class OrderPaymentRecord(
    val id: String,
    val aId: String,
    val cardFee: Int,
    val cardLastNum: String,
    val cardNum: String,
    val cardPrice: Int,
    val cardType: String,
    val cashPrice: Int,
    val giveChange: Int,
    val payMethod: Int,
    val payMethodTitle: String,
    val payStatus: Int,
    val payType: Int,
    val transId: String,
    val userPaidAmount: Int, //订单总金额
    val paymentTime: Long,
    val refundedAmount: Int, //已退总金额
    val refundableAmount: Int, //可退总金额
    val authCode: String = "",
    val payDeviceSn: String = "",
    val tip: Int,
    val tipPercent: Int,
    val updateTipUserId: String = "",//小费更新用户id
    val updateTipUsername: String = "",//小费更新用户名称
    val paymentPlatformType: Int = 1,
    val msn: String? = "",
    val requestedAmount: Int = 0,
    val approvedAmount: Int = 0,
    val amountDue: Int = 0,
    val expDate: String = "",
    val originReceiveData: String = "", //原参数
    val payGtip: Int = 0, // 原手续费
){
    /**
     *  根据- payType：支付类型代码 // 1：现金支付， 2：线上支付 (APP端支付) ， 11：银行支付 + payMethod：支付方式代码  5：其他支付方式 6：银行卡线下支付 - payMethodTitle：支付方式名称
     */
    fun getPayMethodName(context: Context): String {
        // OnlineDictionary resolves the display name and also receives the card's last digits.
        return OnlineDictionary.getPayMethodName(context, payType, payMethod, payMethodTitle, cardLastNum)
    }


    fun isOnlinePay(): Boolean {
        return payType == 2
    }

    /**
     * Only a payType 11, payMethod 6 payment whose paymentTime is strictly later than the shop's
     * all-batch time qualifies.
     */
    fun isSupportVoid(): Boolean {
        // Without shop settings the payment is treated as not yet batched
        val isSupportLow = (GlobalDataManger.getShopInfoManger().shopSettingEntity?.let {
            paymentTime > it.allBatchTime
        } ?: true)

        val isSupportBankType = payType == 11 && payMethod ==  6

        return !isOnlinePay() && isSupportLow && isSupportBankType
    }

    fun voidEnable(): Boolean {
        // Nothing may have been refunded yet: paid 1000 with refundable 1000 allows a void, but
        // refundable 600 after a partial refund does not.
        return isSupportVoid() && refundableAmount == userPaidAmount
    }

    fun refundEnable(): Boolean {
        return refundableAmount > 0
    }

    fun isPosBankPay(): Boolean {
        return payType == 11 && payMethod == PayMethodEnum.CARD.type
    }

    fun isFree(): Boolean {
        return payType == 11 && payMethod == PayMethodEnum.FREE.type
    }


    fun isSupportAdjustTip(): Boolean {
        // The tip can be adjusted only on a payType 11 card payment that still has money left to
        // refund.
        val apha = isPosBankPay() && refundableAmount > 0
        return apha
    }
}
