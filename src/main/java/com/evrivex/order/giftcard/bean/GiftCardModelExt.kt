/*
 * Extension functions on a nullable GiftCardPaymentCompact turn a payment or refund record into
 * the strings a detail or receipt screen shows: titles, times, method names, card details and
 * money amounts. Each function branches on the Pay and Refund subtypes, and most amount getters
 * give "" for a Refund. Amounts are summed with BigDecimal and passed through
 * PriceStringFormat.formatWithScale2 at each step. A null receiver yields null from most functions
 * but "" from the title, give-change and trans-type functions, so callers must handle both. There
 * is no shared state; payRecordPaymentTransType reuses payRecordAmount2 and
 * payRecordRealPaidAmount on the same receiver.
 */
package com.evrivex.order.giftcard.bean

import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.utils.PayMethodTitleUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils

import java.math.BigDecimal
import java.util.Locale

/**
 * Because the extensions are members of this object, callers must import them from it or call them
 * inside with(GiftCardModelExt) before the receiver syntax works.
 */
object GiftCardModelExt {
    fun GiftCardPaymentCompact?.payRecordIsCardPay(): Boolean {
        val d = this ?: return false
        return when (d) {
            is GiftCardPaymentCompact.Pay -> {
                // The Pay record keeps payMethod as a String, so the enum type is converted with
                // toString() first, while the Refund branch compares the type unconverted.
                PayMethodEnum.CARD.type.toString() == d.paymentRecord.payMethod
            }
            is GiftCardPaymentCompact.Refund -> {
                PayMethodEnum.CARD.type == d.refundVO.payMethod
            }
        }
    }

    fun GiftCardPaymentCompact?.payRecordIsPay(): Boolean {
        val d = this ?: return false
        return d is GiftCardPaymentCompact.Pay
    }

    fun GiftCardPaymentCompact?.payRecordAid(): String? {
        val d = this ?: return null
        return when (d) {
            is GiftCardPaymentCompact.Pay -> d.paymentRecord.aId
            is GiftCardPaymentCompact.Refund -> d.refundVO.orderId
        }
    }

    fun GiftCardPaymentCompact?.payRecordPayTime(): String? {
        val d = this ?: return null
        return when (d) {
            is GiftCardPaymentCompact.Pay -> {
                val ms = d.paymentRecord.paymentTime
                // A missing or zero payment time falls back to the current time, so a time is
                // always shown even for an unsaved record.
                TimeUtils.getUSTime(if (ms == null || ms == 0L) System.currentTimeMillis() else ms)
            }
            is GiftCardPaymentCompact.Refund -> {
                val ms = d.refundVO.createTime
                // Only a zero createTime triggers the current-time fallback here; there is no null
                // check as in the Pay branch.
                TimeUtils.getUSTime(if (ms == 0L) System.currentTimeMillis() else ms)
            }
        }

    }

    fun GiftCardPaymentCompact?.payRecordPaymentTitle(locale: Locale): String? {
        // Returns "" rather than null for a null receiver, unlike the time and method getters.
        val d = this ?: return ""
        return when (d) {
            is GiftCardPaymentCompact.Pay -> {
                ResourcesUtils.getStringWithLocal(R.string.online_order_filter_pay_method, locale)
            }
            is GiftCardPaymentCompact.Refund -> {
                ResourcesUtils.getStringWithLocal(R.string.trade_void_method_title, locale)
            }
        }
    }

    fun GiftCardPaymentCompact?.payRecordPayMethod(): String? {
        val d = this ?: return null
        return when (d) {
            is GiftCardPaymentCompact.Pay -> {
                // The second argument is the same false for both subtypes, so payments and refunds
                // get their custom titles the same way.
                PayMethodTitleUtils.getCustomMethodTitle(d.paymentRecord.payMethodTitle, false)
            }
            is GiftCardPaymentCompact.Refund -> {
                PayMethodTitleUtils.getCustomMethodTitle(d.refundVO.payMethodTitle, false)
            }
        }


    }

    fun GiftCardPaymentCompact?.payRecordPaymentAmountTitle(locale: Locale): String? {
        val d = this ?: return ""
        return when (d) {
            is GiftCardPaymentCompact.Pay -> {
                ResourcesUtils.getStringWithLocal(R.string.trade_total_money, locale)
            }
            is GiftCardPaymentCompact.Refund -> {
                ResourcesUtils.getStringWithLocal(R.string.trade_refund_amount_title, locale)
            }
        }


    }

    fun GiftCardPaymentCompact?.payRecordAmount2(): String? {
        val d = this ?: return null
        if (d is GiftCardPaymentCompact.Pay) {
            val cardAuto = PayMethodEnum.CARD.type.toString()
            // Card payments use the amount requested from the terminal; other methods use
            // cashPrice.
            val req =
                if (cardAuto == d.paymentRecord.payMethod) d.paymentRecord.requestedAmount else d.paymentRecord.cashPrice
            val dueAmount = PriceStringFormat.formatWithScale2(BigDecimal(req).toString())
            val giveChange = PriceStringFormat.formatWithScale2(CommonUtil.checkNull(d.paymentRecord.giveChange, "0"))
            // Give change is added to the due amount; for example a requested 20 with giveChange
            // 1.5 sums to 21.5 before the final format, and a null giveChange counts as "0".
            return PriceStringFormat.formatWithScale2(BigDecimal(dueAmount).add(BigDecimal(giveChange)).toString())
        }
        return ""
    }

    fun GiftCardPaymentCompact?.payRecordRealPaidAmount(): String? {
        val d = this ?: return null
        if (d is GiftCardPaymentCompact.Pay) {
            val cardAuto = PayMethodEnum.CARD.type.toString()
            val req =
                if (cardAuto == d.paymentRecord.payMethod) d.paymentRecord.approvedAmount else d.paymentRecord.cashPrice
            val dueAmount = PriceStringFormat.formatWithScale2(BigDecimal(req).toString())
            val giveChange = PriceStringFormat.formatWithScale2(CommonUtil.checkNull(d.paymentRecord.giveChange, "0"))
            return PriceStringFormat.formatWithScale2(BigDecimal(dueAmount).add(BigDecimal(giveChange)).toString())
        }
        return ""
    }

    fun GiftCardPaymentCompact?.payRecordDueAmount(): String? {
        val d = this ?: return null
        if (d is GiftCardPaymentCompact.Pay) {
            val cardAuto = PayMethodEnum.CARD.type.toString()
            val req =
                if (cardAuto == d.paymentRecord.payMethod) d.paymentRecord.amountDue else d.paymentRecord.cashPrice
            val dueAmount = PriceStringFormat.formatWithScale2(BigDecimal(req).toString())
            val giveChange = PriceStringFormat.formatWithScale2(CommonUtil.checkNull(d.paymentRecord.giveChange, "0"))
            return PriceStringFormat.formatWithScale2(BigDecimal(dueAmount).add(BigDecimal(giveChange)).toString())
        }
        return ""
    }

    fun GiftCardPaymentCompact?.payRecordAmount(): String? {
        val d = this ?: return null
        if (d is GiftCardPaymentCompact.Pay) {
            val isCard = PayMethodEnum.CARD.type.toString() == d.paymentRecord.payMethod
            val req =
                if (isCard) d.paymentRecord.cardPrice else d.paymentRecord.cashPrice
            val tip = d.paymentRecord.tip
            // The tip is added before give change; for example a cash payment with cashPrice 8,
            // tip 2 and no change yields 10.
            val dueAmount = PriceStringFormat.formatWithScale2(BigDecimal(req).add(BigDecimal(CommonUtil.checkNull(tip, "0"))).toString())
            val giveChange = PriceStringFormat.formatWithScale2(CommonUtil.checkNull(d.paymentRecord.giveChange, "0"))
            return PriceStringFormat.formatWithScale2(BigDecimal(dueAmount).add(BigDecimal(giveChange)).toString())
        }
        return ""
    }

    fun GiftCardPaymentCompact?.payRecordPaidAmountNotTips(): String? {
        val d = this ?: return null
        if (d is GiftCardPaymentCompact.Pay) {
            val isCard = (PayMethodEnum.CARD.type.toString() == d.paymentRecord.payMethod)
            val req =
                if (isCard) d.paymentRecord.cardPrice else d.paymentRecord.cashPrice
            // Only the price for the method is returned, with tip and give change left out.
            return PriceStringFormat.formatWithScale2(BigDecimal(req).toString())
        }
        return ""
    }

    fun GiftCardPaymentCompact?.payRecordTips(): String? {
        val d = this ?: return null
        if (d is GiftCardPaymentCompact.Pay) {
            val tip = d.paymentRecord.tip
            // A null tip is shown as a formatted "0".
            return PriceStringFormat.formatWithScale2(CommonUtil.checkNull(tip, "0"))
        }
        return ""
    }

    fun GiftCardPaymentCompact?.payRecordCardAmount(): String? {
        val d = this ?: return null

        if (d is GiftCardPaymentCompact.Pay) {
            // Reads cardPrice whatever the pay method, so a cash payment still returns its
            // cardPrice value.
            val cardPrice = d.paymentRecord.cardPrice
            return PriceStringFormat.formatWithScale2(CommonUtil.checkNull(cardPrice, "0"))
        }

        return ""
    }

    fun GiftCardPaymentCompact?.payRecordGiveChange(): String? {
        val d = this ?: return ""
        return  if (d is GiftCardPaymentCompact.Pay) {
            // Unlike the other amount getters, give change is returned raw, without formatting.
            d.paymentRecord.giveChange
        } else ""
    }


    fun GiftCardPaymentCompact?.payRecordCardNumberLast4(): String? {
        val d = this ?: return null

        // Both subtypes produce the same "#:type ****last4" pattern from their own card fields.
        return when (d) {
            is GiftCardPaymentCompact.Pay -> {
                "#:${d.paymentRecord.cardType} ****${d.paymentRecord.cardLastNum}"
            }
            is GiftCardPaymentCompact.Refund -> {
                "#:${d.refundVO.cardType} ****${d.refundVO.cardLastNum}"
            }
        }
    }

    fun GiftCardPaymentCompact?.payRecordCardMethod(): String? {
        val d = this ?: return null

        return when (d) {
            is GiftCardPaymentCompact.Pay -> {
                // Refunds have no card method here and return "".
                d.paymentRecord.cardMethod.toString()
            }

            is GiftCardPaymentCompact.Refund -> {
                ""
            }
        }
    }

    fun GiftCardPaymentCompact?.payRecordAuthCode(): String? {
        val d = this ?: return null

        return when (d) {
            is GiftCardPaymentCompact.Pay -> {
                ":${d.paymentRecord.authCode}"

            }

            is GiftCardPaymentCompact.Refund -> {
                ""

            }
        }
    }

    fun GiftCardPaymentCompact?.getPaymentTransId(): String? {
        val d = this ?: return null
        return when (d) {
            is GiftCardPaymentCompact.Pay -> {
                // Refunds return "" for the transaction id.
                d.paymentRecord.transId
            }

            is GiftCardPaymentCompact.Refund -> {
                ""
            }
        }
    }

    fun GiftCardPaymentCompact?.payRecordPaymentTransType(locale: Locale): String? {
        val d = this ?: return ""
        return when (d) {
            is GiftCardPaymentCompact.Pay -> {
                // A payment is partially approved when the requested total differs from the approved total
                val isPartailApprvod = BigDecimal(payRecordAmount2() ?: "") != BigDecimal(payRecordRealPaidAmount() ?: "")
                // Both compared sums add the same give change, so only the requested versus
                // approved card amounts can differ; for a cash payment both use cashPrice, so it
                // is never shown as partially approved. For example a card request of 50 approved
                // for 30 selects the partially approved title.
                if (isPartailApprvod) {
                    ResourcesUtils.getStringWithLocal(R.string.trade_partially_approvd, locale)
                } else {
                    ResourcesUtils.getStringWithLocal(R.string.trade_pay_method_title, locale)
                }
            }

            is GiftCardPaymentCompact.Refund -> {
                // Every refund gets the same title, with no partial check.
                ResourcesUtils.getStringWithLocal(R.string.trade_refund_method_title2, locale)
            }
        }
    }


}
