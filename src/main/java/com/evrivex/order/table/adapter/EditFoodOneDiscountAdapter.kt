/*
 * Binds rows of the food discount popup from text the item already holds: the name with its spec
 * in parentheses, extra info, total price, discount rate, discount amount and discounted price.
 * Only the name is assembled here.
 */
package com.evrivex.order.table.adapter

import com.evrivex.order.common.ui.adapter.BaseBindingAdapter
import com.evrivex.order.databinding.ItemEditFoodDiscountBinding
import com.evrivex.order.payment.adapter.getDisplayExtInfo
import com.evrivex.order.payment.adapter.getDisplayName
import com.evrivex.order.payment.adapter.getSpecDisplayName
import com.evrivex.order.table.dialog.FoodDiscountPop

class EditFoodOneDiscountAdapter :
    BaseBindingAdapter<FoodDiscountPop.EditFoodDiscount, ItemEditFoodDiscountBinding>() {

    override fun bindItemView(
        binding: ItemEditFoodDiscountBinding,
        item: FoodDiscountPop.EditFoodDiscount,
        position: Int
    ) {
        binding.root.isSelected = item.isSelected
        // The discount label is highlighted when either isDiscountEdited() or the isEdited flag is
        // true.
        binding.tvFoodDiscount.isSelected = item.isDiscountEdited() || item.isEdited

        // 商品名称
        binding.tvFoodName.text =
            "${item.goods.getDisplayName()}${item.goods.getSpecDisplayName().takeIf { it.isNotEmpty() }?.let { "($it)" } ?: ""}"

        // 商品扩展数据
        val extInfo = item.goods.getDisplayExtInfo(false)
        // Set even when blank; unlike the delay rows, the view's visibility is left alone.
        binding.tvFoodExtInfo.text = extInfo

        binding.tvFoodPrice.text = item.textTotalFoodPrice
        binding.tvFoodDiscount.text = item.textDiscountRate
        binding.tvFoodDiscountPrice.text = item.textDiscountPrice
        binding.tvFoodDiscountedPrice.text = item.textDiscountedPrice

    }
}
