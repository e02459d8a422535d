/*
 * Lists payment records as single-select rows; a null list becomes empty.
 */
package com.evrivex.order.online.ui.adapter

import com.evrivex.order.R
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.ui.adapter.SingleSelectableAdapter
import com.evrivex.order.databinding.ItemPrCancelBinding
import com.evrivex.order.online.bean.OrderPaymentRecord
import com.evrivex.order.utils.TimeUtils

class OrderPRCancelAdapter(data: List<OrderPaymentRecord>? = null)
    : SingleSelectableAdapter<OrderPaymentRecord, ItemPrCancelBinding>(data.orEmpty()) {
    /**
     * The text fields are filled here: method name, userPaidAmount converted from cents to dollars
     * with a "$" prefix, and the payment time through TimeUtils.getUSTime.
     */
    override fun bindItemView(binding: ItemPrCancelBinding, item: OrderPaymentRecord, position: Int) {
        val context = binding.root.context
        binding.tvPayMethod.text = item.getPayMethodName(context)
        binding.tvPayAmount.text = "$${item.userPaidAmount.cents2dollar()}"
        binding.tvPayTime.text = TimeUtils.getUSTime(item.paymentTime)
    }

    /**
     * The check icon is set here, separate from the text binding, according to isSelect(position).
     */
    override fun updateItemView(binding: ItemPrCancelBinding, item: OrderPaymentRecord, position: Int) {
        if (isSelect(position)){
            binding.ivCheck.setImageResource(R.drawable.iv_select_icon_has_select)
        }else{
            binding.ivCheck.setImageResource(R.drawable.iv_select_icon_no_select)
        }
    }


}
