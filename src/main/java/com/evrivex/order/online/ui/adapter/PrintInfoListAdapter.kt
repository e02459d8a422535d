/*
 * Lists printers by name in a multi-select list. bindItemView sets the name, while updateItemView
 * shows the selection state by checking the name view and switching the row background between a
 * blue drawable for selected and a gray one for unselected.
 */
package com.evrivex.order.online.ui.adapter

import com.evrivex.order.R
import com.evrivex.order.common.ui.adapter.MultiSelectableAdapter
import com.evrivex.order.databinding.ItemPrintInfoBinding
import com.evrivex.order.online.bean.PrintInfo

class PrintInfoListAdapter(data: List<PrintInfo> = listOf()) : MultiSelectableAdapter<PrintInfo, ItemPrintInfoBinding>(data) {

    override fun bindItemView(binding: ItemPrintInfoBinding, item: PrintInfo, position: Int) {
        binding.tvPrintName.text = item.name
    }

    override fun updateItemView(binding: ItemPrintInfoBinding, item: PrintInfo, position: Int) {
        // Selection is looked up by position through MultiSelectableAdapter's isSelect.
        val isSelect = isSelect(position)
        binding.tvPrintName.isChecked = isSelect
        if (isSelect) {
            binding.root.run {
                setBackgroundResource(R.drawable.bg_sel_true_blue)
            }
        } else {
            binding.root.run {
                setBackgroundResource(R.drawable.bg_sel_false_gray)
            }
        }
    }
}
