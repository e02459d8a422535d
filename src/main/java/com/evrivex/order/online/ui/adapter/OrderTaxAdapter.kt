/*
 * Lists an order's taxes, one row each. The title is the tax name with the percent in parentheses,
 * and the info is the tax amount.
 */
package com.evrivex.order.online.ui.adapter

import com.evrivex.order.common.ui.adapter.BaseBindingAdapter
import com.evrivex.order.databinding.ItemOrderTaxBinding
import com.evrivex.order.online.bean.TaxFeeVO

class OrderTaxAdapter(data: List<TaxFeeVO>?) : BaseBindingAdapter<TaxFeeVO, ItemOrderTaxBinding>(data ?: listOf()) {

    override fun bindItemView(binding: ItemOrderTaxBinding, item: TaxFeeVO, position: Int) {
        binding.root.apply {
            setTitle("${item.getTaxNameText()}(${item.taxPercent})")
            setInfo(item.taxAmount)
        }
    }
}
