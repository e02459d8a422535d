/*
 * Binds an order item's detail list, where each entry is either a food row, a modifier row or a
 * special-requirement row, chosen by itemType 0, 1 or 2. On each bind, convert reads the menu
 * language from CacheModel and the adapter's isChines flag to decide how the names are combined.
 * It also calls CartModifierQtyDisplayUi.displayFull() to pick a pricing mode. In full mode every
 * row shows its own total in a price column; otherwise the food row shows
 * foodModifySpecialManger's amount, and modifier and special rows put their price after the name.
 * The selected row gets a different background on every row type.
 */
package com.evrivex.order.product.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.display.CartModifierQtyDisplayUi
import com.evrivex.order.product.mvp.FoodModifySpecialRequirementOfFoodInfoManger
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal

class FoodModifySpecialFoodInfoAdapter : BaseMultiItemQuickAdapter<FoodModifySpecialFoodInfoModel, BaseViewHolder>(null) {

    /**
     * Read once when the adapter is built; because it is a var, callers can reassign it, and
     * convert reads the current value on every bind.
     */
    var isChines = LanguageUtil.getInstance().isChines

    /**
     * The itemType of each model selects one of these three layouts, so types 0, 1 and 2 must
     * match the branches in convert.
     */
    init {
        addItemType(0, R.layout.food_modify_special_food_info_of_food)
        addItemType(1, R.layout.food_modify_special_food_info_of_modify)
        addItemType(2, R.layout.food_modify_special_food_info_of_special)
    }

    /**
     * Only used for the food-row price when displayFull() is false; if it is unset there,
     * formatWithScale2 receives null.
     */
    var foodModifySpecialManger: FoodModifySpecialRequirementOfFoodInfoManger? = null

    override fun convert(helper: BaseViewHolder, item: FoodModifySpecialFoodInfoModel?) {
        if (null == item) return
        // Computed once per bind and shared by all three branches, so a row's price column and its
        // name-suffix price always follow the same mode.
        val displayFull = CartModifierQtyDisplayUi.displayFull()
        if (item.itemType == 0) {
            if (item.showBottomLine) {
                helper.setGone(R.id.line1, true)
            } else {
                helper.setGone(R.id.line1, false)
            }
            val foodProduct = item.foodProduct
            val skuEntity = item.skuEntity
            // 1: show both names, 0: show only the name in the UI language
            when (CacheModel.getMenuLanguage()) {
                1 -> {
                    // Here the Cn goods name leads and the default name moves to the second line.
                    // With Cn name "A", Cn sku "M", default name "B" and default sku "L", the rows
                    // read "A(M)" and "B(L)".
                    if (isChines) {
                        val sequenceName = StringBuilder()
                        val sequenceSku = StringBuilder()
                        sequenceName.append(foodProduct?.getGoodsCnName(false) ?: "")
                        sequenceSku.append(foodProduct?.getGoodsDefaultName() ?: "")
                        if (!TextUtils.isEmpty(skuEntity?.skuDefaultName)) {
                            sequenceSku.append(String.format("(%s)", skuEntity?.skuDefaultName))
                        }
                        // When the Cn goods name is empty, the default line "B(L)" is moved up
                        // into the name view and the second line is hidden, so the Cn sku name is
                        // never appended.
                        if (sequenceName.isNotEmpty()) {
                            val skuCnName = skuEntity?.getSkuCnName(true)
                            if (!TextUtils.isEmpty(skuCnName)) {
                                sequenceName.append(String.format("(%s)", skuCnName))
                            }
                            helper.setText(R.id.food_modify_special_food_name, sequenceName)
                            helper.setGone(R.id.food_modify_special_food_sku, true).setText(R.id.food_modify_special_food_sku, sequenceSku)
                        } else {
                            helper.setText(R.id.food_modify_special_food_name, sequenceSku)
                            helper.setGone(R.id.food_modify_special_food_sku, false)
                        }
                    } else {
                        // This mirrors the branch above with the order swapped: the default name
                        // and sku always fill the first line. The Cn pair goes on the second line,
                        // which is hidden when the Cn goods name is empty.
                        val sequenceName = StringBuilder()
                        val sequenceSku = StringBuilder()
                        sequenceName.append(foodProduct?.getGoodsDefaultName() ?: "")
                        if (!TextUtils.isEmpty(skuEntity?.skuDefaultName)) {
                            sequenceName.append(String.format("(%s)", skuEntity?.skuDefaultName))
                        }
                        helper.setText(R.id.food_modify_special_food_name, sequenceName)
                        val cnName = foodProduct?.getGoodsCnName(false) ?: ""
                        sequenceSku.append(cnName)
                        if (sequenceSku.isNotEmpty()) {
                            val skuCnName = skuEntity?.getSkuCnName(true)
                            if (!TextUtils.isEmpty(skuCnName)) {
                                sequenceSku.append(String.format("(%s)", skuCnName))
                            }
                            helper.setGone(R.id.food_modify_special_food_sku, true).setText(R.id.food_modify_special_food_sku, sequenceSku)
                        } else {
                            helper.setGone(R.id.food_modify_special_food_sku, false)
                        }
                    }
                }
                0 -> {
                    // Only one name line is shown in this mode. Note that getGoodsCnName is called
                    // with true here but with false in the two-name mode.
                    if (isChines) {
                        val sequenceName = StringBuilder()
                        sequenceName.append(foodProduct?.getGoodsCnName(true) ?: "")
                        val skuCnName = skuEntity?.getSkuCnName(true)
                        if (!TextUtils.isEmpty(skuCnName)) {
                            sequenceName.append(String.format("(%s)", skuCnName))
                        }
                        helper.setText(R.id.food_modify_special_food_name, sequenceName)
                        helper.setGone(R.id.food_modify_special_food_sku, false)
                    } else {
                        val sequence = StringBuilder()
                        sequence.append(foodProduct?.getGoodsDefaultName() ?: "")
                        if (!TextUtils.isEmpty(skuEntity?.skuDefaultName)) {
                            sequence.append(String.format("(%s)", skuEntity?.skuDefaultName))
                        }
                        helper.setText(R.id.food_modify_special_food_name, sequence).setGone(R.id.food_modify_special_food_sku, false)
                    }
                }
            }
            // Weighed items show weightFoodNumber instead of foodNumber_2; both are set as text
            // as-is.
            if (item.isWeightFood) {
                helper.setText(R.id.food_modify_special_food_number, item.weightFoodNumber)
            } else {
                helper.setText(R.id.food_modify_special_food_number, item.foodNumber_2)
            }

            val formatWithScale2: String?
            if (displayFull) {
                formatWithScale2 = PriceStringFormat.formatWithScale2(CommonUtil.checkNull(item.totalFoodPrice, "0"))
            } else {
                formatWithScale2 = PriceStringFormat.formatWithScale2(foodModifySpecialManger?.getAmount())
            }
            helper.setText(R.id.food_modify_special_food_price, ResourcesUtils.getString(R.string.money_unit) + formatWithScale2)
            // The same two background colors are used by all three row types, so the selection
            // highlight stays consistent down the list.
            if (item.isSelected) {
                helper.setBackgroundColor(R.id.all_container, Color.parseColor("#FFD05E"))
            } else {
                helper.setBackgroundColor(R.id.all_container, Color.parseColor("#FBF7EF"))
            }
            // togo 标识
            if (1 == item.togo) {
                // The label text is taken from GlobalDataManger.shopInfoManger on each bind, not
                // from the item; any togo value other than 1 hides the tag.
                helper.getView<View>(R.id.tv_togo_tag).visibility = View.VISIBLE
                helper.setText(R.id.tv_togo_tag, GlobalDataManger.shopInfoManger.getLabelToGo())
            } else {
                helper.getView<View>(R.id.tv_togo_tag).visibility = View.GONE
            }
        } else if (item.itemType == 1) {
            // Modifier rows control both a top and a bottom divider, while the food and special
            // rows only toggle one.
            if (item.showTopLine) {
                helper.setGone(R.id.line1, true)
            } else {
                helper.setGone(R.id.line1, false)
            }
            if (item.showBottomLine) {
                helper.setGone(R.id.line2, true)
            } else {
                helper.setGone(R.id.line2, false)
            }
            val nameStr = StringBuilder()
            // With both names shown, isChines decides the order. Given name2 "X", name "Y",
            // getActionName(false) "p" and getActionName(true) "q", isChines gives "pXqY" and
            // otherwise "qYpX". An empty or null name2 drops its half.
            when (CacheModel.getMenuLanguage()) {
                1 -> {
                    if (isChines) {
                        val name2 = item.name2
                        name2?.let {
                            if (!it.isEmpty()) {
                                nameStr.append(item.getActionName(false)).append(it)
                            }
                        }
                        nameStr.append(item.getActionName(true)).append(item.name)
                        helper.setText(R.id.modify_name_text_view, nameStr)
                    } else {
                        nameStr.append(item.getActionName(true)).append(item.name)
                        val name2 = item.name2
                        name2?.let {
                            if (!it.isEmpty()) {
                                nameStr.append(item.getActionName(false)).append(it)
                            }
                        }
                        helper.setText(R.id.modify_name_text_view, nameStr)
                    }
                }
                0 -> {
                    // Single-name mode for isChines falls back to name when name2 is null or
                    // empty, so the row is never left with only the action prefix.
                    if (isChines) {
                        var name2 = item.name2
                        if (TextUtils.isEmpty(name2)) {
                            name2 = item.name
                        }
                        nameStr.append(item.getActionName(false)).append(name2)
                        helper.setText(R.id.modify_name_text_view, nameStr)
                    } else {
                        nameStr.append(item.getActionName(true)).append(item.name)
                        helper.setText(R.id.modify_name_text_view, nameStr)
                    }
                }
            }
            val modifyNumber = item.getModifyRowNumberDisplayString()
            helper.setText(R.id.modify_number_text_view, modifyNumber)
            // Modifier rows require attrEntityModel; a null value throws here before the quantity
            // visibility is decided.
            val attrEntityModel = item.attrEntityModel!!
            val number = attrEntityModel.number
            // INVISIBLE keeps the view's space in the layout, unlike GONE. The quantity is hidden
            // either when its text is empty or when hidePerDishQtyBecauseOne reports that the
            // number should not be shown.
            if (modifyNumber.isEmpty() || CartModifierQtyDisplayUi.hidePerDishQtyBecauseOne(number.toLong())) {
                helper.getView<View>(R.id.modify_number_text_view).visibility = View.INVISIBLE
            } else {
                helper.getView<View>(R.id.modify_number_text_view).visibility = View.VISIBLE
            }
            if (displayFull) {
                val totalAttrPrice = item.totalAttrPrice
                helper.getView<View>(R.id.modify_price_text_view).visibility = View.VISIBLE
                // The price string must parse as a BigDecimal. Zero, negative or empty totals
                // leave the column visible but blank: "0.00" shows nothing, while "3.5" shows the
                // money unit plus the formatted value.
                if (TextUtils.isEmpty(totalAttrPrice) || BigDecimal(totalAttrPrice).compareTo(BigDecimal.ZERO) <= 0) {
                    helper.setText(R.id.modify_price_text_view, "")
                } else {
                    val formatted = PriceStringFormat.formatWithScale2(totalAttrPrice)
                    helper.setText(R.id.modify_price_text_view, ResourcesUtils.getString(R.string.money_unit) + formatted)
                }
            } else {
                // This overwrites the name text set by the language branch above, appending the
                // modifier's own price from attrSelfPriceBigDecimal. That is why nameStr is kept
                // as a builder until here.
                helper.setText(R.id.modify_price_text_view, "")
                helper.getView<View>(R.id.modify_price_text_view).visibility = View.GONE
                val price = CartModifierQtyDisplayUi.formatModifierPriceBesideName(item.attrSelfPriceBigDecimal)
                helper.setText(R.id.modify_name_text_view, nameStr.toString() + price)
            }
            if (item.isSelected) {
                helper.setBackgroundColor(R.id.all_container, Color.parseColor("#FFD05E"))
            } else {
                helper.setBackgroundColor(R.id.all_container, Color.parseColor("#FBF7EF"))
            }
        } else if (item.itemType == 2) {
            // Special rows only toggle the bottom divider line2; line1 is left as the layout
            // defines it.
            if (item.showBottomLine) {
                helper.setGone(R.id.line2, true)
            } else {
                helper.setGone(R.id.line2, false)
            }
            val nameStr = StringBuilder()
            // Name assembly is the same as for modifier rows, including the name2 fallback in
            // single-name mode, but it writes to the special row's own text view.
            when (CacheModel.getMenuLanguage()) {
                1 -> {
                    if (isChines) {
                        val name2 = item.name2
                        name2?.let {
                            if (!it.isEmpty()) {
                                nameStr.append(item.getActionName(false)).append(it)
                            }
                        }
                        nameStr.append(item.getActionName(true)).append(item.name)
                        helper.setText(R.id.special_name_text_view, nameStr)
                    } else {
                        nameStr.append(item.getActionName(true)).append(item.name)
                        val name2 = item.name2
                        name2?.let {
                            if (!it.isEmpty()) {
                                nameStr.append(item.getActionName(false)).append(it)
                            }
                        }
                        helper.setText(R.id.special_name_text_view, nameStr)
                    }
                }
                0 -> {
                    if (isChines) {
                        var name2 = item.name2
                        if (TextUtils.isEmpty(name2)) {
                            name2 = item.name
                        }
                        nameStr.append(item.getActionName(false)).append(name2)
                        helper.setText(R.id.special_name_text_view, nameStr)
                    } else {
                        nameStr.append(item.getActionName(true)).append(item.name)
                        helper.setText(R.id.special_name_text_view, nameStr)
                    }
                }
            }
            val specialNumber = item.getSpecialRowNumberDisplayString()
            helper.setText(R.id.special_number_text_view, specialNumber)
            // As with modifiers, attrEntityModel must be present, and its number feeds the
            // hidePerDishQtyBecauseOne check below.
            val attrEntityModel = item.attrEntityModel!!
            val number = attrEntityModel.number
            if (specialNumber.isEmpty() || CartModifierQtyDisplayUi.hidePerDishQtyBecauseOne(number.toLong())) {
                helper.getView<View>(R.id.special_number_text_view).visibility = View.INVISIBLE
            } else {
                helper.getView<View>(R.id.special_number_text_view).visibility = View.VISIBLE
            }
            if (displayFull) {
                // The full-mode price comes from totalSpecialPrice and follows the same rule as
                // modifiers: an empty or non-positive value shows a blank, visible column.
                val packagePrice = item.totalSpecialPrice
                helper.getView<View>(R.id.special_price_text_view).visibility = View.VISIBLE
                if (TextUtils.isEmpty(packagePrice) || BigDecimal(packagePrice).compareTo(BigDecimal.ZERO) <= 0) {
                    helper.setText(R.id.special_price_text_view, "")
                } else {
                    val formatted = PriceStringFormat.formatWithScale2(packagePrice)
                    helper.setText(R.id.special_price_text_view, ResourcesUtils.getString(R.string.money_unit) + formatted)
                }
            } else {
                // In the other mode the price column is removed and the special's own price is
                // appended to the name, replacing the text set earlier in this branch.
                helper.setText(R.id.special_price_text_view, "")
                helper.getView<View>(R.id.special_price_text_view).visibility = View.GONE
                val price = CartModifierQtyDisplayUi.formatModifierPriceBesideName(item.attrSelfPriceBigDecimal)
                helper.setText(R.id.special_name_text_view, nameStr.toString() + price)
            }
            // The selection background is applied last, after all text, so it does not depend on
            // which language or pricing branch ran.
            if (item.isSelected) {
                helper.setBackgroundColor(R.id.all_container, Color.parseColor("#FFD05E"))
            } else {
                helper.setBackgroundColor(R.id.all_container, Color.parseColor("#FBF7EF"))
            }
        }

    }
}
