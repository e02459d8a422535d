/*
 * Lists payment records as rows showing the method name and the dollar text of userPaidAmount,
 * both formatted with the row's context; a null list becomes empty.
 */
package com.evrivex.order.online.ui.adapter

import com.evrivex.order.common.ui.adapter.BaseBindingAdapter
import com.evrivex.order.databinding.ItemPaymentInfoBinding
import com.evrivex.order.online.bean.OrderPaymentRecord
import com.evrivex.order.online.state.OnlineDictionary

class OrderPaymentInfoAdapter(
    data: List<OrderPaymentRecord>?
) : BaseBindingAdapter<OrderPaymentRecord, ItemPaymentInfoBinding>(data.orEmpty()){

    override fun bindItemView(binding: ItemPaymentInfoBinding, item: OrderPaymentRecord, position: Int) {
        val context = binding.root.context
        val dollar = item.userPaidAmount
        binding.tvPaymentMoney.text = OnlineDictionary.getDollarText(context, dollar)
        binding.tvPaymentTitle.text = item.getPayMethodName(context)
    }
}
