/*
 * Binds quick reason choices, each a string resource shown as a label whose color and row
 * selection follow the model's selected flag.
 */
package com.evrivex.order.order.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.order.viewmodel.QuickReasonItemModel

class QuickReasonAdapter : BaseQuickAdapter<QuickReasonItemModel, BaseViewHolder>(
    R.layout.item_quick_reason) {
    override fun convert(holder: BaseViewHolder, item: QuickReasonItemModel?) {
        // A null item or a null name falls back to R.string.server_issus.
        holder.getView<TextView>(R.id.label).text =
            mContext.resources.getString(item?.name ?: R.string.server_issus)
        holder.getView<TextView>(R.id.label).setTextColor(
            if (item?.selected == true) Color.parseColor("#2E8EFF") else Color.parseColor(
                "#6D7698"))
        holder.itemView.isSelected = item?.selected ?: false
    }
}
