/*
 * Binds each payment record to an item_record_pay row. convert builds a payment-method label, a
 * signed total that includes the tip, and the print and info icons. Card payments
 * (PayMethodEnum.CARD) alone get the masked card label, the card price, the print icon and the
 * info icon. setPrintImageViewGone turns the print icon off for rows bound after the call.
 */
package com.evrivex.order.payment.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.payment.pop.PaymentRecordInfoPop
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.utils.PayMethodTitleUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils

import java.math.BigDecimal

/**
 * 支付记录
 */
class PayRecordAdapter() : BaseQuickAdapter<PaymentRecordEntity, BaseViewHolder>(R.layout.item_record_pay) {

    // 隐藏打印机图标，某些场景不显示打印机图标
    private var hidePrintImageView = false

    override fun convert(helper: BaseViewHolder, item: PaymentRecordEntity?) {
        if (item == null) {
            return
        }
        //判断是否显示打印按钮 true显示 false不显示
        val isShowPrint = (PayMethodEnum.CARD.type == item.payMethod)
        //支付方式
        var payMethodStr = ""
        if (isShowPrint) {
            // Card labels mask the number: "****" before the last digits when known, otherwise the
            // first digits followed by "**", otherwise the generic bank card text.
            payMethodStr = if (!TextUtils.isEmpty(item.cardLastNum)) {
                String.format(ResourcesUtils.getString(R.string.card_num), "****" + item.cardLastNum)
            } else if (!TextUtils.isEmpty(item.cardFirstNum)) {
                String.format(ResourcesUtils.getString(R.string.card_num), item.cardFirstNum + "**")
            } else {
                ResourcesUtils.getString(R.string.bank_card)
            }
        } else {
            if (item.payMethod == PayMethodEnum.GIFT_CARD.type) {
                // Gift cards keep only the last four characters of cardLastNum, leaving "(****)"
                // when it is null; the factor-four variant shows cardLastNum whole.
                payMethodStr =
                    PayMethodTitleUtils.getCustomMethodTitle(item.payMethodTitle) + "(****${item.cardLastNum?.takeLast(4) ?: ""})"
            } else if (item.payMethod == PayMethodEnum.GIFT_CARD_FACTOR4.type) {
                payMethodStr =
                    PayMethodTitleUtils.getCustomMethodTitle(item.payMethodTitle) + " (${item.cardLastNum})"
            } else {
                payMethodStr = PayMethodTitleUtils.getCustomMethodTitle(item.payMethodTitle)
            }

        }

        // 支付方式
        helper.setText(R.id.tv_name, payMethodStr)

        // 实付+小费
        val price = if (isShowPrint) {
            // Card records use cardPrice and others use cashPrice, each plus tipPrice, e.g. 20.00
            // plus a 3.00 tip shows $23.00; only PAYMENT records go without the minus sign.
            BigDecimal(item.cardPrice).add(BigDecimal(CommonUtil.checkNull(item.tipPrice, "0"))).toString()
        } else {
            BigDecimal(item.cashPrice).add(BigDecimal(CommonUtil.checkNull(item.tipPrice, "0"))).toString()
        }
        helper.setText(
            R.id.tv_price,
            (if (item.type == PaymentRecordTypeEnum.PAYMENT.type) "" else "-") + "$" + PriceStringFormat.formatWithScale2(
                price
            )
        )
        if (hidePrintImageView) {
            helper.setGone(R.id.iv_print, false)
        } else {
            // With false, setVisible leaves the icon invisible but still taking space on non-card
            // rows; addOnClickListener sends its taps to the adapter's item-child click listener.
            helper.setVisible(R.id.iv_print, isShowPrint).addOnClickListener(R.id.iv_print)
        }
        helper.setGone(R.id.iv_info, item.payMethod == PayMethodEnum.CARD.type)
        // Set again on every bind, so a recycled row opens the popup for the record it now shows.
        helper.getView<ImageView>(R.id.iv_info).setOnClickListener {
            XPopupExt.show(it, PaymentRecordInfoPop(mContext, item))
        }

    }

    fun setPrintImageViewGone() {
        hidePrintImageView = true
    }
}
