/*
 * Lists the payment records in the tip payment breakdown, showing each record's method name and
 * its card amount converted from cents to dollars.
 */
package com.evrivex.order.online.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.R
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.online.bean.OrderPaymentRecord

/**
 * 小费支付明细的支付列表
 *
 */
class TipOfCardPaymentAdapter : BaseQuickAdapter<OrderPaymentRecord, BaseViewHolder>(R.layout.item_tip_card_list) {
    override fun convert(helper: BaseViewHolder, item: OrderPaymentRecord) {
        when (item.payMethod) {
            PayMethodEnum.CARD.type -> {
            }
        }
        helper.setText(R.id.payment_name, item.getPayMethodName(mContext))
        // The first "$" is a literal dollar sign, followed by the converted value of cardPrice.
        helper.setText(R.id.payment_price, "$${cents2dollar(item.cardPrice)}")
    }
}
