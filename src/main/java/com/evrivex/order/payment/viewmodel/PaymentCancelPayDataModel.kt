/*
 * Wraps one payment record, plus a selected flag, and derives what a payment cancel list shows and
 * allows: a method label, whether the payment may be refunded or voided, and its paid,
 * still-refundable and already-refunded amounts. Every getter handles a missing record, giving an
 * empty label, zero amounts, refund allowed and void refused. Amounts are formatted with
 * PriceStringFormat.formatWithScale2, and refundPrice parses those formatted strings again.
 */
package com.evrivex.order.payment.viewmodel

import android.text.TextUtils
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.utils.PayMethodTitleUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal

class PaymentCancelPayDataModel(
    var paymentRecordEntity: PaymentRecordEntity? = null,
    var selected: Boolean = false
) {
    /**
     * Cards show the last digits after ****, otherwise the first digits followed by **, otherwise
     * a generic bank card label. Gift cards append the last four digits, or nothing, inside
     * (****...).
     */
    val payMethodTitle: String get() {
        if (paymentRecordEntity == null) return ""
        return if (PayMethodEnum.CARD.type == paymentRecordEntity?.payMethod) {
            if (!TextUtils.isEmpty(paymentRecordEntity?.cardLastNum)) {
                ResourcesUtils.getString(R.string.card_num).format("****${paymentRecordEntity?.cardLastNum}")
            } else if (!TextUtils.isEmpty(paymentRecordEntity?.cardFirstNum)) {
                ResourcesUtils.getString(R.string.card_num).format("${paymentRecordEntity?.cardFirstNum}**")
            } else {
                ResourcesUtils.getString(R.string.bank_card)
            }
        } else if (paymentRecordEntity?.payMethod == PayMethodEnum.GIFT_CARD.type) {
            PayMethodTitleUtils.getCustomMethodTitle(paymentRecordEntity?.payMethodTitle) + "(****${paymentRecordEntity?.cardLastNum?.takeLast(4) ?: ""})"
        } else {
            PayMethodTitleUtils.getCustomMethodTitle(paymentRecordEntity?.payMethodTitle)
        }
    }
    //能否退款
    fun canRefund(): Boolean {
        // Only GIFT_CARD_FACTOR4 payments are excluded; every other method, and a missing record,
        // allows refund.
        return if (null == paymentRecordEntity) {
            true
        } else {
            (PayMethodEnum.GIFT_CARD_FACTOR4.type == paymentRecordEntity?.payMethod).not()
        }
    }
    /**
     * Voiding is open to GIFT_CARD_FACTOR4 and to card payments created after the shop's
     * allBatchTime (0 when there are no settings) whose canRefundPrice still equals card price
     * plus tip. compareTo ignores scale, so 5.0 matches 5.00. Any other method cannot be voided.
     */
    fun canVoid(): Boolean {
        if (null == paymentRecordEntity) return false
        if (PayMethodEnum.GIFT_CARD_FACTOR4.type == paymentRecordEntity?.payMethod) return true
        if (PayMethodEnum.CARD.type == paymentRecordEntity?.payMethod) {
            val settingEntity = GlobalDataManger.shopInfoManger.shopSettingEntity
            val allBatchTime = settingEntity?.allBatchTime ?: 0L
            return if (paymentRecordEntity!!.terminalCreatedAt > allBatchTime) {
                val canRefund = BigDecimal(CommonUtil.checkNull(paymentRecordEntity?.canRefundPrice, "0"))
                val payPrice = BigDecimal(CommonUtil.checkNull(paymentRecordEntity?.tipPrice, "0")).add(BigDecimal(CommonUtil.checkNull(paymentRecordEntity?.cardPrice, "0")))
                canRefund.compareTo(payPrice) == 0
            } else {
                false
            }
        }
        return false
    }
    /**
     * Card payments use cardPrice and all others use cashPrice. The tip is added and null parts
     * count as 0, so 10 plus a tip of 2 gives 12.00.
     */
    fun getPayPrice(): String {
        return if (null != paymentRecordEntity) {
            val payPrice = if (PayMethodEnum.CARD.type == paymentRecordEntity!!.payMethod) {
                paymentRecordEntity?.cardPrice
            } else {
                paymentRecordEntity?.cashPrice
            }
            PriceStringFormat.formatWithScale2(
                BigDecimal(CommonUtil.checkNull(payPrice, "0"))
                    .add(BigDecimal(CommonUtil.checkNull(paymentRecordEntity?.tipPrice, "0"))).toString()
            )
        } else {
            "0"
        }
    }
    val canRefundPrice: String get() {
        return if (null != paymentRecordEntity) {
            PriceStringFormat.formatWithScale2(paymentRecordEntity!!.canRefundPrice)
        } else {
            "0"
        }
    }
    /**
     * This is the amount already refunded: the paid total minus what can still be refunded, for
     * example 12.00 − 7.00 = 5.00.
     */
    val refundPrice: String get() {
        return if (null != paymentRecordEntity) {
            PriceStringFormat.formatWithScale2(BigDecimal(getPayPrice()).subtract(BigDecimal(canRefundPrice)).toString())
        } else {
            "0"
        }
    }

    /**
     * Returns false with no record, since refundPrice is then 0.
     */
    fun refundPriceMoreThanZero(): Boolean {
        val refundPrice = this.refundPrice
        return refundPrice.toBigDecimal() > BigDecimal.ZERO
    }
}
