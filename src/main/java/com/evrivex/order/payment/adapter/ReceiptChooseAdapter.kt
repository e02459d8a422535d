/*
 * Binds the options for how to get a receipt. At most one row is highlighted, the one at
 * selectIndex.
 */
package com.evrivex.order.payment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.payment.state.ReceiptGetMethod

class ReceiptChooseAdapter : BaseQuickAdapter<ReceiptGetMethod, BaseViewHolder>(R.layout.item_receipt_choose) {
    /**
     * -1 means no row is selected. Changing this value does not redraw anything; rows update only
     * when they are bound again.
     */
    var selectIndex = -1
    override fun convert(holder: BaseViewHolder, method: ReceiptGetMethod?) {
        // indexOf matches by equals. Duplicate equal entries all get the first one's index, so
        // they are highlighted together.
        val index = data.indexOf(method)
        holder.setText(R.id.tv_method_name, method?.title ?: "")
        holder.setBackgroundRes(R.id.iv_method_icon, method?.icon ?: 0)
        holder.itemView.isSelected = index >= 0 && index == selectIndex
    }
}
