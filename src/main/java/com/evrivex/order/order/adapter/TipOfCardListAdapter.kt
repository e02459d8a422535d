/*
 * Lists an order's payment records with a display name and a signed amount, handling card payments
 * differently from other methods.
 */
package com.evrivex.order.order.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.order.R
import com.evrivex.order.utils.PayMethodTitleUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils

class TipOfCardListAdapter : BaseQuickAdapter<PaymentRecordEntity, BaseViewHolder>(
    R.layout.item_tip_card_list) {

    override fun convert(helper: BaseViewHolder, item: PaymentRecordEntity?) {
        // Card handling applies only to a non-null record whose payMethod matches
        // PayMethodEnum.CARD.type.
        val isCardPayMethod = item != null && PayMethodEnum.CARD.type == item.payMethod
        var paymentName = if (isCardPayMethod) {
            // Prefers the masked last digits, such as "****1234", then the first digits followed
            // by "**", and finally a generic bank card label.
            if (!TextUtils.isEmpty(item?.cardLastNum)) {
                String.format(ResourcesUtils.getString(R.string.card_num),
                    "****" + item?.cardLastNum)
            } else if (!TextUtils.isEmpty(item?.cardFirstNum)) {
                String.format(ResourcesUtils.getString(R.string.card_num),
                    item?.cardFirstNum + "**")
            } else {
                ResourcesUtils.getString(R.string.bank_card)
            }
        } else {
            PayMethodTitleUtils.getCustomMethodTitle(item?.payMethodTitle)
        }

        helper.setText(R.id.payment_name,paymentName)
        // Records whose type is not PaymentRecordTypeEnum.PAYMENT get a minus sign.
        var p =
            if (item?.type == PaymentRecordTypeEnum.PAYMENT.type) "" else "-"
        // Card rows show cardPrice and all other rows show cashPrice.
        var s = p + ResourcesUtils.getString(R.string.money_unit) +
                PriceStringFormat.formatWithScale2(
                    if (isCardPayMethod) item?.cardPrice else item?.cashPrice)
        helper.setText(R.id.payment_price,s)


    }
}
