/*
 * Shows each refund of an order as a numbered card with amount, refund number, created and
 * finished times, status, method and reason. isOuterData picks one of two layouts. When false,
 * status, reason and method are shown and the edit button is hidden. When true, those three are
 * hidden and the edit button is shown and wired to onEditClickListener.
 */
package com.evrivex.order.online.ui.adapter

import com.evrivex.order.R
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.common.ui.adapter.BaseBindingAdapter
import com.evrivex.order.databinding.ItemOrderRefundBinding
import com.evrivex.order.online.bean.OrderRefundVO
import com.evrivex.order.online.state.OnlineDictionary
import com.evrivex.order.utils.TimeUtils

class OrderRefundAdapter(data: List<OrderRefundVO>?, private val isOuterData: Boolean = false) : BaseBindingAdapter<OrderRefundVO, ItemOrderRefundBinding>(data ?: listOf()) {

    var onEditClickListener:((OrderRefundVO) -> Unit)? = null

    override fun bindItemView(binding: ItemOrderRefundBinding, item: OrderRefundVO, position: Int) {
        val context = binding.root.context
        // Numbering starts at 1, so the item at position 0 shows as refund record 1.
        binding.tvRefundSequence.text = context.getString(R.string.refund_record, position + 1)
        // The amount is shown as negative dollars: a minus sign and $ before the converted
        // refundAmount.
        binding.siOrderRefundMoney.setInfo("-$${cents2dollar(item.refundAmount)}")
        binding.siOrderRefundSn.setInfo(item.refundSn)
        binding.siRefundCreateTime.setInfo(TimeUtils.getUSTime(item.createTime))
        binding.siRefundEndTime.setInfo(TimeUtils.getUSTime(item.refundTime))
        binding.siOrderRefundStatus.setInfo(OnlineDictionary.getRefundText(item.refundStatus))
        binding.siOrderRefundMethod.setInfo(item.getPayMethodName(context))
        binding.siOrderRefundReason.setInfo(item.refundReason)
        binding.siOrderRefundStatus.setVisible(!isOuterData)
        binding.siOrderRefundReason.setVisible(!isOuterData)
        binding.siOrderRefundMethod.setVisible(!isOuterData)
        binding.btnRefundEdit.setVisible(isOuterData)
        // The click listener is attached only in outer-data mode and captures this item, so each
        // bind replaces it.
        if (isOuterData) {
            //退款记录编辑
            binding.btnRefundEdit.setOnClickListener {
                this.onEditClickListener?.invoke(item)
            }
        }
    }
}
