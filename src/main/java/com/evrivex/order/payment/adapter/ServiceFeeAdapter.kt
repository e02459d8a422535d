/*
 * Binds a service-fee row with its name and amount. The amount uses the tip_amount format (amount
 * and rate) for fees charged by rate, and a plain money string otherwise. Discount fees get a
 * leading "-".
 */
package com.evrivex.order.payment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.enginelib.calculator.bean.ServiceFeeItem
import com.evrivex.order.R
import com.evrivex.order.order.adapter.OrderServiceFeeUtil
import com.evrivex.order.order.adapter.OrderServiceFeeUtil.amountForOlineDisplay
import com.evrivex.order.order.adapter.OrderServiceFeeUtil.isChargeByRate
import com.evrivex.order.order.adapter.OrderServiceFeeUtil.rateForDisplay
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils

/**
 * type is passed unchanged to amountForOlineDisplay for every row to choose which amount is shown.
 */
class  ServiceFeeAdapter(val type: Int): BaseQuickAdapter<ServiceFeeItem, BaseViewHolder>(R.layout.item_service_fee) {

    override fun convert(holder: BaseViewHolder, item: ServiceFeeItem) {
        holder.setText(R.id.tv_service_fee_name, item.serviceFeeName)
        if (item.isChargeByRate()){
            // The minus sign is placed in front of the format string itself, so it comes before
            // the whole text. tip_amount receives the amount first and the rate second.
            val desc = String.format(
                (if (item.isDiscount) "-" else "") + ResourcesUtils.getString(R.string.tip_amount),
                item.amountForOlineDisplay(type),
                item.rateForDisplay()
            )
            holder.setText(R.id.tv_service_fee_amount, desc)
        } else {
            holder.setText(
                R.id.tv_service_fee_amount,
                "${if (item.isDiscount) "-" else ""}${ResourcesUtils.getString(R.string.money_unit)}${PriceStringFormat.formatWithScale2(
                    item.amountForOlineDisplay(type)
                )}"
            )
        }
    }
}
