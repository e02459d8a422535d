/*
 * Lists discount options by name, marking the one at selectAt as selected and enabling or
 * disabling all rows together.
 */
package com.evrivex.order.table.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.table.bean.FoodDiscountBean

class FoodDiscountAdapter :
    BaseQuickAdapter<FoodDiscountBean, BaseViewHolder>(R.layout.item_food_discount) {

    /**
     * An index into the data list, not the adapter position; -1 selects none. Assigning it does
     * not redraw rows, so callers must notify.
     */
    var selectAt = -1

    override fun convert(holder: BaseViewHolder, item: FoodDiscountBean) {
        // Subtracting the header count turns the adapter position into a data index comparable
        // with selectAt.
        val position = holder.adapterPosition - headerLayoutCount
        holder.getView<TextView>(R.id.tv_label).text = item.discountName
        holder.itemView.isSelected = selectAt == position
        holder.itemView.isEnabled = isEnabled
    }

    var isEnabled = false
        set(value) {
            // Skips the full redraw when the value is unchanged.
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }
}
