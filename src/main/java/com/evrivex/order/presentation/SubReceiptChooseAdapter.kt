/*
 * Lists receipt methods with their title and icon and marks the row at selectIndex as selected.
 * setSelectIndex rebinds every row, and -1 selects none.
 */
package com.evrivex.order.presentation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.payment.state.ReceiptGetMethod

/**
 * 副屏小票获取方式列表（短信/打印/不要小票），选中项高亮
 */
class SubReceiptChooseAdapter : BaseQuickAdapter<ReceiptGetMethod, BaseViewHolder>(R.layout.item_receipt_choose_sub) {

    private var selectIndex = -1

    fun setSelectIndex(index: Int) {
        selectIndex = index
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, method: ReceiptGetMethod?) {
        holder.setText(R.id.tv_method_name, method?.title ?: "")
        // A null method gets resource 0, which clears the icon's background.
        holder.setBackgroundRes(R.id.iv_method_icon, method?.icon ?: 0)
        // The position is found by equality, so two equal methods both take the first one's index.
        val index = data.indexOf(method)
        holder.itemView.isSelected = index >= 0 && index == selectIndex
    }
}
