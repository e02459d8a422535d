/*
 * Binds the same fields as the payment info list, the method name and the dollar text of
 * userPaidAmount, into the ItemPaymentInfoSimpleBinding layout; a null list becomes empty.
 */
package com.evrivex.order.online.ui.adapter

import com.evrivex.order.common.ui.adapter.BaseBindingAdapter
import com.evrivex.order.databinding.ItemPaymentInfoSimpleBinding
import com.evrivex.order.online.bean.OrderPaymentRecord
import com.evrivex.order.online.state.OnlineDictionary

class OrderPaymentPrintAdapter(
    data: List<OrderPaymentRecord>?
) : BaseBindingAdapter<OrderPaymentRecord, ItemPaymentInfoSimpleBinding>(data.orEmpty()){

    override fun bindItemView(binding: ItemPaymentInfoSimpleBinding, item: OrderPaymentRecord, position: Int) {
        val context = binding.root.context
        val dollar = item.userPaidAmount
        binding.tvPaymentMoney.text = OnlineDictionary.getDollarText(context, dollar)
        binding.tvPaymentTitle.text = item.getPayMethodName(context)
    }
}
