/*
 * Binds one payment record per row in a list where records can be picked. For each row it builds a
 * display name from the pay method and card digits, adds price and tip, puts a minus sign on
 * records that are not of type PAYMENT, formats the creation time, and shows a checked or
 * unchecked icon. Which rows are selected is kept in each model's selected flag. This adapter only
 * reads that flag and never changes it.
 */
package com.evrivex.order.payment.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.payment.viewmodel.PaymentCancelPayDataModel
import com.evrivex.order.utils.PayMethodTitleUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils
import java.math.BigDecimal

class PaymentCancelPayDataAdapter : BaseQuickAdapter<PaymentCancelPayDataModel, BaseViewHolder>(R.layout.item_payment_cancel_data) {
    override fun convert(helper: BaseViewHolder, item: PaymentCancelPayDataModel?) {
        // 是否是信用卡支付
        val isCardPayment: Boolean =
            PayMethodEnum.CARD.type == item?.paymentRecordEntity?.payMethod
        // 是否是礼品卡因子4支付
        val isGiftCardFactorLikePaymentTrue: Boolean =
            PayMethodEnum.GIFT_CARD_FACTOR4.type == item?.paymentRecordEntity?.payMethod
        // Precondition: item and its paymentRecordEntity must be non-null, or the !! throws.
        // Because of this, the later ?. calls on item and its entity never see null when they run.
        val paymentRecordEntity = item?.paymentRecordEntity!!
        // The name is chosen in this order: card, then GIFT_CARD, then GIFT_CARD_FACTOR4, then the
        // custom method title for any other method. For a card with cardLastNum "1234", the value
        // "****1234" goes into the card_num format string.
        var paymentName: String = if (isCardPayment) {
            val cardLastNum = item?.paymentRecordEntity?.cardLastNum
            if (!TextUtils.isEmpty(cardLastNum)) {
                String.format(
                    ResourcesUtils.getString(R.string.card_num),
                    "****" + item?.paymentRecordEntity?.cardLastNum
                )
            } else {
                // If the last digits are empty, the first digits are used with a trailing "**"
                // instead, e.g. "4111" becomes "4111**".
                val cardFirstNum = item?.paymentRecordEntity?.cardFirstNum
                if (!TextUtils.isEmpty(cardFirstNum)) {
                    String.format(ResourcesUtils.getString(R.string.card_num), "${item?.paymentRecordEntity?.cardFirstNum}**")
                } else {
                    // If there are no card digits at all, the generic bank_card label is shown.
                    ResourcesUtils.getString(R.string.bank_card)
                }
            }
        } else if (paymentRecordEntity.payMethod == PayMethodEnum.GIFT_CARD.type) {
            // takeLast(4) keeps the last four characters, so "98765432" gives "(****5432)". A null
            // card number gives "(****)".
            PayMethodTitleUtils.getCustomMethodTitle(paymentRecordEntity.payMethodTitle) + "(****${paymentRecordEntity.cardLastNum?.takeLast(4) ?: ""})"
        } else if (isGiftCardFactorLikePaymentTrue) {
            // The full cardLastNum is shown with no mask, and a space comes before the
            // parenthesis.
            PayMethodTitleUtils.getCustomMethodTitle(paymentRecordEntity.payMethodTitle) + " (${paymentRecordEntity.cardLastNum})"
        } else {
            PayMethodTitleUtils.getCustomMethodTitle(item?.paymentRecordEntity?.payMethodTitle)
        }
        helper.setText(R.id.payment_name, paymentName)
        // Card records show cardPrice and all other records show cashPrice.
        val payPrice: String? = if (isCardPayment) {
            item?.paymentRecordEntity?.cardPrice
        } else {
            item?.paymentRecordEntity?.cashPrice
        }
        // The amount is the base price plus the tip, with "0" passed as the checkNull default for
        // tipPrice. For example, "10.00" plus "1.50" gives 11.50, which formatWithScale2 then
        // formats.
        val price = BigDecimal(payPrice).add(BigDecimal(CommonUtil.checkNull(item?.paymentRecordEntity?.tipPrice, "0")))
        // Only PAYMENT records are shown without a sign. Any other type shows as "-" + money_unit
        // + amount.
        helper.setText(
            R.id.payment_price,
            "${if (item?.paymentRecordEntity?.type == PaymentRecordTypeEnum.PAYMENT.type) "" else "-"}${ResourcesUtils.getString(R.string.money_unit)}${PriceStringFormat.formatWithScale2(price.toString())}"
        )
        helper.setText(
            R.id.payment_time,
            "${item?.paymentRecordEntity?.let { TimeUtils.getUSTime(it.terminalCreatedAt) }}"
        )
        // Both branches set the drawable, so a recycled row never keeps the icon from the item it
        // showed before.
        if (null != item) {
            if (item.selected) {
                helper.setImageDrawable(
                    R.id.selected_image_view,
                    mContext.getDrawable(R.drawable.iv_select_icon_has_select)
                )
            } else {
                helper.setImageDrawable(
                    R.id.selected_image_view,
                    mContext.getDrawable(R.drawable.iv_select_icon_no_select)
                )
            }
        }
    }
}
