/*
 * Binding-based category list that picks each row's name from the cached language mode and the app
 * language, and gives the first row a top gap. It colors the name by tag match and draws the side
 * strip, the selected background and the count badge. Every bind first resets the margin, the name
 * colors and the second name's visibility, so recycled rows never keep values from another
 * category. The match and number callbacks override the SKU manager check and item.number.
 */
package com.evrivex.order.order.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.evrivex.order.R
import com.evrivex.order.common.ui.adapter.BaseBindingAdapter
import com.evrivex.order.databinding.ItemOrderFoodAttrCategory2Binding
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.viewmodel.ProductAttrCategoryModel
import com.evrivex.order.order.viewmodel.ProductAttrModel
import com.evrivex.order.utils.LanguageUtil

class OrderFoodAttrCategoryAdapter2 : BaseBindingAdapter<ProductAttrCategoryModel, ItemOrderFoodAttrCategory2Binding>() {

    var attrCategoryHasMatchCallBack: ((ProductAttrModel) -> Boolean)? = null
    var numberCallBack: ((ProductAttrCategoryModel) -> Int)? = null
    /**
     * Read once at construction and used only to pick and order the names.
     */
    var isChines = LanguageUtil.getInstance().isChines()

    override fun bindItemView(binding: ItemOrderFoodAttrCategory2Binding, item: ProductAttrCategoryModel, position: Int) {
        val context: Context = binding.root.context
        val name: String
        // Mode 0 shows one name: Chinese when the app language is Chinese and that name is not
        // empty, otherwise English. Mode 1 shows both names with the app's language first. Any
        // other mode leaves the name empty.
        when (CacheModel.getMenuGroupLanguage()) {
            0 -> {
                name = if (isChines) {
                    item.categoryChineseName.takeIf { !it.isNullOrEmpty() } ?: item.categoryEnglishName
                } else {
                    item.categoryEnglishName
                }
            }
            1 -> {
                name = if (isChines) {
                    (item.categoryChineseName + " " + item.categoryEnglishName).trim()
                } else {
                    (item.categoryEnglishName + " " + item.categoryChineseName).trim()
                }
            }
            else -> name = ""
        }
        // The else branch resets topMargin to 0 so that a recycled first-row view does not keep
        // its front_30px gap at another position. The cast throws ClassCastException unless the
        // parent supplies margin layout params.
        if (position == 0) {
            binding.root.layoutParams = (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = context.resources.getDimensionPixelSize(R.dimen.front_30px)
            }
        } else {
            binding.root.layoutParams = (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = 0
            }
        }
        binding.apply {
            tvCategoryName.text = name
            tvCategoryName.gravity = Gravity.CENTER
            tvCategoryName2.visibility = View.GONE
            // Neutral colors are set before the tag check, so rows without a tagEntity never show
            // a color left from a recycled row.
            tvCategoryName.setTextColor(Color.parseColor("#4A4A4A"))
            tvCategoryName2.setTextColor(Color.parseColor("#4A4A4A"))
            item.tagEntity?.let {
                if (attrCategoryHasMatchCallBack != null) {
                    val model = ProductAttrModel()
                    model.tagEntity = it
                    attrCategoryHasMatchCallBack?.invoke(model)?.let { match ->
                        if (match) {
                            tvCategoryName.setTextColor(Color.parseColor("#4A4A4A"))
                            tvCategoryName2.setTextColor(Color.parseColor("#4A4A4A"))
                        } else {
                            tvCategoryName.setTextColor(Color.parseColor("#FF635D"))
                            tvCategoryName2.setTextColor(Color.parseColor("#FF635D"))
                        }
                    }
                } else {
                    //检查tag颜色变化
                    OrderPresenterImpl.getInstance().orderSelectProductSkuManger.checkAttrTag(it) { _, match ->
                        if (match) {
                            tvCategoryName.setTextColor(Color.parseColor("#4A4A4A"))
                            tvCategoryName2.setTextColor(Color.parseColor("#4A4A4A"))
                        } else {
                            tvCategoryName.setTextColor(Color.parseColor("#FF635D"))
                            tvCategoryName2.setTextColor(Color.parseColor("#FF635D"))
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(item.color)) {
                vLine.setBackgroundColor(Color.parseColor("#FFFFFF"))
            } else {
                vLine.setBackgroundColor(Color.parseColor(item.color))
            }
            // A selected row needs a parseable bgColor, because Color.parseColor throws
            // IllegalArgumentException otherwise.
            llNameContainer.background = (ResourcesCompat.getDrawable(context.resources, R.drawable.bg_modifier_category, null) as GradientDrawable).apply {
                setColor(if (!item.selected) Color.parseColor("#FFFFFF") else Color.parseColor(item.bgColor))
            }
            // When set, the callback decides the count even if item.number differs; with no
            // callback the count falls back to item.number.
            val number = numberCallBack?.invoke(item) ?: item.number
            if (number == 0) {
                tvNumber.visibility = View.GONE
            } else {
                tvNumber.visibility = View.VISIBLE
                tvNumber.text = number.toString()
                // The badge is tinted with item.color for every non-zero count when a color is set.
                tvNumber.background = (ResourcesCompat.getDrawable(context.resources, R.drawable.bg_order_food_attr_category_number, null)?.mutate() as GradientDrawable).apply {
                    // With an empty item.color, the badge keeps the fill defined in the drawable
                    // resource instead of being painted white.
                    if (!TextUtils.isEmpty(item.color)) setColor(Color.parseColor(item.color))
                }
            }
        }
    }
}
