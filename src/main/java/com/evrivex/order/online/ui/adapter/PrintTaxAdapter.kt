/*
 * Shows one row per tax line, with the tax name and its percentage as the title and the tax amount
 * as the info. Font sizes, colour and full-width layout are applied once, when each row view is
 * created.
 */
package com.evrivex.order.online.ui.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.common.ui.adapter.BaseBindingAdapter
import com.evrivex.order.databinding.ItemSimpleInfoViewBinding
import com.evrivex.order.online.bean.TaxFeeVO

class PrintTaxAdapter(
    private val titleSize: Float,
    private val textSize: Float,
    data: List<TaxFeeVO>,
    private val isChinese: Boolean? = null
) : BaseBindingAdapter<TaxFeeVO, ItemSimpleInfoViewBinding>(data) {

    /**
     * Layout params are set here because the row must fill the list width and wrap its height.
     */
    override fun onBindingCreate(binding: ItemSimpleInfoViewBinding) {
        binding.root.run {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            setFontSizePx(titleSize, textSize)
            setFontColor(ContextCompat.getColor(binding.root.context, R.color.txt_color_label))
        }
    }

    override fun bindItemView(binding: ItemSimpleInfoViewBinding, item: TaxFeeVO, position: Int) {
        // For example, a tax named GST at percent 5 gives the title "GST(5)". isChinese, which may
        // be null, is passed on to getTaxNameText.
        binding.root.setTitle("${item.getTaxNameText(isChinese)}(${item.taxPercent})")
        binding.root.setInfo(item.taxAmount)
    }
}
