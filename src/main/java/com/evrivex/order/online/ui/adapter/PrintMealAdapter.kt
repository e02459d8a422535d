/*
 * Binds each meal line of a printed order ticket, writing its quantity, name, price and note at
 * print text sizes and hiding each field that the meal config switches off. Each meal row holds
 * its own nested list of modifiers, bound by the inner adapter. That inner adapter reads the outer
 * adapter's sizes, language list, kitchen flag and config, so all of these are shared per ticket.
 * The sizes come from setSize, which only stores them, so it has to run before rows are bound.
 */
package com.evrivex.order.online.ui.adapter

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.order.R
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.ext.setOrHide
import com.evrivex.order.common.ext.setTextAndPrintSize
import com.evrivex.order.common.ui.adapter.BaseBindingAdapter
import com.evrivex.order.common.ui.adapter.BaseRVAdapter
import com.evrivex.order.common.ui.adapter.BaseRvHolder
import com.evrivex.order.databinding.ItemMealPrintBinding
import com.evrivex.order.databinding.ItemOrderDishModifierBinding
import com.evrivex.order.online.bean.LanguageVO
import com.evrivex.order.online.bean.MealConfig
import com.evrivex.order.online.bean.OrderMealInfoVO
import com.evrivex.order.online.bean.OrderModifierVO
import com.evrivex.order.online.bean.PrintInfo

/**
 * 打印的 Meal 列表
 *
 */
class PrintMealAdapter(
    private val lanList: List<LanguageVO>,
    private val printInfo: PrintInfo,
    private val mealConfig: MealConfig
) : BaseBindingAdapter<OrderMealInfoVO, ItemMealPrintBinding>() {

    /**
     * size1 is used for modifier rows and size2 for meal rows; both keep these defaults until
     * setSize is called.
     */
    private var size1 = 1F
    private var size2 = 2F

    // type 2 means the kitchen ticket
    private val isKitchenPrint = printInfo.type == 2

    /**
     * This only stores the values and triggers no rebind, so rows that are already bound keep
     * their old sizes until they are bound again.
     */
    fun setSize(size1: Float, size2: Float) {
        this.size1 = size1
        this.size2 = size2
    }

    override fun bindItemView(binding: ItemMealPrintBinding, item: OrderMealInfoVO, position: Int) {
        if (mealConfig.quantity) {
            binding.tvDishQuantity.setTextAndPrintSize("${item.quantity}", size2)
        }
        binding.tvDishName.setOrHide(mealConfig.mealName) {
            this.setTextAndPrintSize(item.getPrintNameAndSpec(isKitchenPrint, lanList), size2)
        }
        binding.tvDishFee.setOrHide(mealConfig.mealPrice) {
            // The line fee is the unit price times the quantity, in cents, before it is converted.
            // For example, 250 × 3 = 750 cents is passed to cents2dollar.
            this.setTextAndPrintSize("$" + cents2dollar(item.unitPrice * item.quantity), size2)
        }
        // The note row shows only when notes are enabled and this meal has a non-empty note. Its
        // size falls back to size_1_0 when note_size is null.
        binding.tvMealNote.setOrHide(mealConfig.note && !TextUtils.isEmpty(item.note)) {
            val size = mealConfig.note_size ?: mealConfig.size_1_0
            this.setTextAndPrintSize("Note: ${item.note}", size)
        }

        // modifier
        if (item.orderModifierInfoVOList.isEmpty()) {
            // The adapter is cleared so that a recycled row cannot keep showing the modifiers of a
            // meal bound to it earlier.
            binding.rvDishModifier.adapter = null
            return
        }
        binding.rvDishModifier.run {
            layoutManager = LinearLayoutManager(binding.root.context)
            adapter = MealModifierAdapter(item, item.orderModifierInfoVOList)
        }
    }

    /**
     * This is an inner class so that it can read the outer adapter's size1, lanList,
     * isKitchenPrint and mealConfig.
     */
    inner class MealModifierAdapter(
        private val mealItem: OrderMealInfoVO,
        data: List<OrderModifierVO>
    ) : BaseRVAdapter<OrderModifierVO, ItemOrderDishModifierBinding>(data) {

        override fun getLayoutId(): Int = R.layout.item_order_dish_modifier

        override fun bindItemView(holder: BaseRvHolder, item: OrderModifierVO, position: Int) {
            // modifier quantity per single meal
            val quantity = item.quantity / mealItem.quantity
            val name = item.getModifierName(isKitchenPrint, lanList)
            holder.itemView.apply {
                getBinding<ItemOrderDishModifierBinding>().tvModifierName
                    .setTextAndPrintSize("+$quantity * $name", size1)
                // The modifier price is shown only when meal prices are on, and it prints the
                // modifier's totalAmount rather than a per-meal amount.
                if (mealConfig.mealPrice) {
                    getBinding<ItemOrderDishModifierBinding>().tvModifierPrice
                        .setTextAndPrintSize("$" + cents2dollar(item.totalAmount), size1)
                }
            }
        }
    }
}
