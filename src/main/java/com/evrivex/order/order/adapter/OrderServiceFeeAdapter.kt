/*
 * Shows service fee lines, formatting each amount either as a fee with its rate or as a plain
 * price, with a minus sign in front of discount items.
 */
package com.evrivex.order.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.enginelib.calculator.bean.ServiceFeeItem
import com.evrivex.order.R
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils

/**
 * type is passed on to amountForOlineDisplay, where 1 uses the stored amounts as they are and any
 * other value divides them by 100.
 */
class OrderServiceFeeAdapter(data: List<ServiceFeeItem>, val type: Int) :
        BaseQuickAdapter<ServiceFeeItem, BaseViewHolder>(R.layout.item_order_goods_tax, data) {
    override fun convert(holder: BaseViewHolder, item: ServiceFeeItem) {
        // Brings the ServiceFeeItem extension functions of OrderServiceFeeUtil into scope for this
        // block.
        with(OrderServiceFeeUtil) {
            holder.setText(R.id.tv_tax_name, item.serviceFeeName)
            if (item.isChargeByRate()) {
                //  $0.00 (11.00%)
                // 优惠同样支持费率
                holder.setText(R.id.tv_tax_price,
                    String.format(
                        "${if (item.isDiscount) "-" else ""}${ResourcesUtils.getString(R.string.tip_amount)}",
                        item.amountForOlineDisplay(type),
                        item.rateForDisplay()))
            } else {
                // Fixed fees show the money unit followed by the converted amount, passed through
                // formatWithScale2.
                holder.setText(R.id.tv_tax_price,
                    "${if (item.isDiscount) "-" else ""}${ResourcesUtils.getString(R.string.money_unit)}" + PriceStringFormat.formatWithScale2(
                        item.amountForOlineDisplay(type)))
            }
        }
    }

}
