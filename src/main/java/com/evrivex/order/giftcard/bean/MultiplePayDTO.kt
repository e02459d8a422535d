/*
 * Holds one payment record of an order, with amounts and codes kept as strings, and derives from
 * them whether money can still be refunded, whether the pay method code equals "6", and a display
 * name looked up through OnlineDictionary.
 */
package com.evrivex.order.giftcard.bean

import android.content.Context

import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.online.state.OnlineDictionary

import java.math.BigDecimal

data class MultiplePayDTO(
    var id: String = "",
    var aId: String? = "",
    var amountDue: String? = "",
    var approvedAmount: String? = "",
    var authCode: String? = "",
    var cardFee: String? = "",
    var cardLastNum: String? = "",
    var cardMethod: String? = "",
    var cardPrice: String? = "",
    var cardType: String? = "",
    var cashPrice: String? = "",
    var expDate: String? = "",
    var giveChange: String? = "",
    var msn: String? = "",
    var orderId: String? = "",
    var orderStatus: String? = "",
    var originReceiveData: String? = "",
    var payDeviceSn: String? = "",
    var payMethod: String? = "",
    var payMethodTitle: String? = "",
    var payStatus: String? = "",
    var payType: String? = "",
    var paymentInfo: String? = "",
    var paymentPlatformType: String? = "",
    var paymentTime: Long? = null,
    var requestedAmount: String? = "",
    var tip: String? = "",
    var tipPercent: String? = "",
    var transId: String? = "",
    var userId: String? = "",
    var userPaidAmount: String? = "",
    var username: String? = "",
    /** 可退金额金额 **/
    var refundableAmount: String? = "",
    var updateTipUserId: String? = "",
    var updateTipUsername: String? = "",
    var refundedAmount: String? = "",
    var merchantId: String? = "",
    var serverId: String? = "",
    var serverName: String? = ""
) {


    //是否可退款
    fun canRefund() : Boolean {

        // Compares numerically, so "0.00" counts as not refundable while "0.01" does; the fallback
        // passed to CommonUtil.checkNull for the amount is "0".
        return BigDecimal(CommonUtil.checkNull(refundableAmount,"0")) > BigDecimal("0")
    }

    fun isPosBankPay() : Boolean {

        // Plain string equality: a null payMethod, or a padded value such as " 6", gives false.
        return payMethod == "6"
    }


    fun getPayMethodName(context: Context): String? {
        // Null codes pass through as null via ?.; a non-numeric code makes toInt throw
        // NumberFormatException before the lookup runs.
        return OnlineDictionary.getPayMethodName(
            context,
            payType?.toInt(),
            payMethod?.toInt(),
            payMethodTitle,
            cardLastNum
        )
    }
}
