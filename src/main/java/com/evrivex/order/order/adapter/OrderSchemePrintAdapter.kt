/*
 * Renders print scheme choices as a list in which the chosen entry gets a highlighted border,
 * title color and checked icon, and every other entry gets the unselected variants.
 */
package com.evrivex.order.order.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.order.R
import com.evrivex.order.order.viewmodel.OrderPrintSchemeItemModel

class OrderSchemePrintAdapter : BaseQuickAdapter<OrderPrintSchemeItemModel, BaseViewHolder>(
    R.layout.item_order_scheme_print) {
    override fun convert(holder: BaseViewHolder, data: OrderPrintSchemeItemModel?) {
        // Null rows are left as they are and nothing is bound to them.
        data?.let {
            holder.setText(R.id.title_text_view, data.printSchemeEntity?.name)
            // Both branches set the border, the title color and the icon, so a recycled row never
            // keeps the look of the item it showed before.
            if (data.selected) {
                holder.setBackgroundRes(R.id.linear_container,
                    R.drawable.checkbox_true_border_style)
                holder.setTextColor(R.id.title_text_view, Color.parseColor("#2E8EFF"))
                holder.setImageResource(R.id.selected_image_view,
                    R.drawable.iv_checked_true)
            } else {
                holder.setBackgroundRes(R.id.linear_container,
                    R.drawable.checkbox_false_border_style)
                holder.setTextColor(R.id.title_text_view, Color.parseColor("#4A4A4A"))
                holder.setImageResource(R.id.selected_image_view,
                    R.drawable.iv_checked_false)
            }
        }
    }
}
