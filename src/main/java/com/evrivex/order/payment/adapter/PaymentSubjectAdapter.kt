/*
 * Binds payment-method tiles. Each tile's height is set first: the short height for items that are
 * not card, cash, gift card, coupon or key-in, and the tall height otherwise. An "other payment"
 * item shows only the add icon and stops there. Every other item gets its name (a custom title for
 * methods the customer added), an optional top icon, a background and text color chosen by the
 * type code, and a cash-discount badge.
 */
package com.evrivex.order.payment.adapter

import android.graphics.Color
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.utils.PayMethodTitleUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils

class PaymentSubjectAdapter @JvmOverloads constructor(
    layoutResId: Int = R.layout.item_payment_subject
) : BaseQuickAdapter<PaymentSubjectModel, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: PaymentSubjectModel?) {
        if (item == null) return
        val height = if (!item.isCardPayment() && !item.isCashPayment() && !item.isGiftCardPayment() && !item.isCouponPayment() && !item.isKeyinPayment()) {
            ResourcesUtils.getDimen(R.dimen.front_104px)
        } else {
            ResourcesUtils.getDimen(R.dimen.front_182px)
        }
        // The layoutParams are assigned back so that the changed height is applied to the view.
        val layoutParams = helper.itemView.layoutParams
        layoutParams.height = height
        helper.itemView.layoutParams = layoutParams
        // setGone(id, false) hides a view as GONE. Returning early leaves the name, icon, colors
        // and badge unbound for this row.
        if (item.isOtherPayment()) {
            helper.setGone(R.id.content_container, false)
            helper.setGone(R.id.add_image_view, true)
            return
        }
        helper.setGone(R.id.content_container, true)
        helper.setGone(R.id.add_image_view, false)
        // name holds a string resource id, which is resolved through mContext.
        item.name?.let {
            helper.setText(R.id.payment_subject_name_text_view, mContext.getString(it))
        }

        // A customer-added payment replaces the resource name. If the custom title comes back
        // empty, the raw customerName is shown instead.
        if (item.isCustomerAddedPayment()) {
            val customMethodTitle = PayMethodTitleUtils.getCustomMethodTitle(item.customerName)
            if (TextUtils.isEmpty(customMethodTitle))
                helper.setText(R.id.payment_subject_name_text_view, item.customerName)
            else
                helper.setText(R.id.payment_subject_name_text_view, customMethodTitle)
        }

        // The icon is hidden first, so a recycled row only shows it when both type and icon are
        // non-null.
        helper.setGone(R.id.top_image_view, false)
        item.type?.let { type ->
            item.icon?.let {
                helper.setGone(R.id.top_image_view, true)
                helper.setImageDrawable(R.id.top_image_view, mContext.getDrawable(it))
            }
            // Codes "1", "2" and "3" select the card, cash and paid backgrounds with white text.
            // Any other non-null code gets the rounded white background with dark gray text. A
            // null type leaves the background and text color as they were last bound.
            when (type) {
                "1" -> {
                    helper.setBackgroundRes(R.id.container_bg, R.drawable.bg_payment_subject_card)
                    helper.setTextColor(
                        R.id.payment_subject_name_text_view,
                        Color.parseColor("#FFFFFF")
                    )
                }
                "2" -> {
                    helper.setBackgroundRes(R.id.container_bg, R.drawable.bg_payment_subject_cash)
                    helper.setTextColor(
                        R.id.payment_subject_name_text_view,
                        Color.parseColor("#FFFFFF")
                    )
                }
                "3" -> {
                    helper.setBackgroundRes(R.id.container_bg, R.drawable.bg_payment_subject_paid)
                    helper.setTextColor(
                        R.id.payment_subject_name_text_view,
                        Color.parseColor("#FFFFFF")
                    )
                }
                else -> {
                    helper.setBackgroundRes(
                        R.id.container_bg,
                        R.drawable.bg_corner20_white_dedede
                    )
                    helper.setTextColor(
                        R.id.payment_subject_name_text_view,
                        Color.parseColor("#4A4A4A")
                    )
                }
            }
        }
        // The text is always set. setVisible then shows the view only when cashDiscount is
        // non-null, and otherwise makes it INVISIBLE, so its space stays reserved.
        helper.setText(
            R.id.tv_cash_discount_percent,PriceStringFormat.formatWithPrice3(item.cashDiscount) + "% OFF"
        )
        helper.setVisible(
            R.id.tv_cash_discount_percent,
            if (item.cashDiscount != null) {
                true
            } else {
                false
            }
        )
    }

}
