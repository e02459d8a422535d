/*
 * Adapter that fills each item_order_discount_quick row's tv_quick_name with the bean's percent.
 * The percent is formatted by PriceStringFormat.formatWithPrice and followed by "% off".
 */
package com.evrivex.order.order.pop

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.common.utils.PriceStringFormat

internal class QuickActionAdapter :
    BaseQuickAdapter<QuickActionBean, BaseViewHolder>(R.layout.item_order_discount_quick) {
    override fun convert(holder: BaseViewHolder, item: QuickActionBean) {
        holder.setText(
            R.id.tv_quick_name,
            PriceStringFormat.formatWithPrice(item.percent.toString()) + "% off"
        )
    }
}
