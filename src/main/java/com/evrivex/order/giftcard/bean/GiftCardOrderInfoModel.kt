/*
 * Holds a gift card order's amounts, identifiers, payments and refunds, and merges the payment and
 * refund records into one list of wrapped entries ordered by time; amounts default to "0" and text
 * fields to "".
 */
package com.evrivex.order.giftcard.bean

import com.evrivex.order.online.bean.OrderRefundVO

data class GiftCardOrderInfoModel(
    var bonusAmount: String? = "0",
    var giftCardNum: String? = "",
    var orderNo: String? = "",
    var orderRefundVO: List<OrderRefundVO>? = null,
    var orderSn: String? = "",
    var paymentVOS: List<MultiplePayDTO>? = null,
    var purchaseAmount: String? = "0",
    var tip: String? = "0",
    var transactionFee: String? = "0",
    var userId: String? = "",
    var userName: String? = ""
) {
    fun getPayAndRefundList(): List<GiftCardPaymentCompact> {
        val sourceList = mutableListOf<GiftCardPaymentCompact>()
        // A null payment or refund list adds nothing, so if both are null the result is empty.
        paymentVOS?.forEach {
            sourceList.add(GiftCardPaymentCompact.Pay(it))
        }
        orderRefundVO?.forEach {
            sourceList.add(GiftCardPaymentCompact.Refund(it))
        }
        // sortedBy is stable, so entries with equal times keep their insertion order: payments
        // before refunds.
        return sourceList.sortedBy {
            when (it) {
                is GiftCardPaymentCompact.Pay -> it.paymentRecord.paymentTime
                is GiftCardPaymentCompact.Refund -> it.refundVO.refundTime
            }
        }
    }
}
