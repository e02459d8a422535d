/*
 * Lists order cancel reasons as single-choice rows. The text is set in bindItemView, and the check
 * mark comes from isSelect in updateItemView.
 */
package com.evrivex.order.online.ui.adapter

import com.evrivex.order.common.ui.adapter.SingleSelectableAdapter
import com.evrivex.order.databinding.ItemOrderCancelReasonBinding
import com.evrivex.order.online.bean.OrderCancelReason

class OrderCancelReasonAdapter(data: List<OrderCancelReason> = emptyList()) :
    SingleSelectableAdapter<OrderCancelReason, ItemOrderCancelReasonBinding>(data ) {

    override fun bindItemView(
        binding: ItemOrderCancelReasonBinding,
        item: OrderCancelReason,
        position: Int
    ) {
        binding.ctvCancelReason.text = item.name
    }

    override fun updateItemView(
        binding: ItemOrderCancelReasonBinding,
        item: OrderCancelReason,
        position: Int
    ) {
        binding.ctvCancelReason.isChecked = this.isSelect(position)
    }

    /**
     * Reports the list as not optional to SingleSelectableAdapter. The getter always returns
     * false.
     */
    override val isOptional: Boolean
        get() = false
}
