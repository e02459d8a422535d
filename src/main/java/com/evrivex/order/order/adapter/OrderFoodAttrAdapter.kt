/*
 * Renders a product's modifier list with two row types: 0 for group titles and 1 for selectable
 * options. Title rows ask the shared presenter's SKU manager whether their tag is satisfied and
 * color the title from that answer. Option rows show the name, an optional price and a count, plus
 * a background that tells a chosen option from a plain one. Taps on add and delete are only
 * registered here; the adapter's child-click listener handles them.
 */
package com.evrivex.order.order.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.viewmodel.ProductAttrModel
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.order.utils.ResourcesUtils
import android.graphics.Color

/**
 * Starts with no data, and every row's itemType must match one of the two layouts registered
 * below.
 */
class OrderFoodAttrAdapter : BaseMultiItemQuickAdapter<ProductAttrModel, BaseViewHolder>(null) {
    /**
     * Read once at construction, so a later language change does not reach the titles.
     */
    var isChines = LanguageUtil.getInstance().isChines()

    init {
        addItemType(1, R.layout.item_order_food_attr_select_item)
        addItemType(0, R.layout.item_order_food_attr_select_title)
    }

    override fun convert(helper: BaseViewHolder, item: ProductAttrModel?) {
        if (item == null) return
        if (item.itemType == 0) {
            // The required mark shows only when isMustSelect is true.
            helper.setGone(R.id.attr_left_mark_text_view, item.isMustSelect)
            helper.setText(R.id.attr_title_text_view, item.getTagTitle(isChines))

            //检查tag颜色变化
            item.tagEntity?.let {
                // Only the match flag is used: #4A4A4A when the tag is satisfied, #FF635D
                // otherwise.
                OrderPresenterImpl.getInstance().orderSelectProductSkuManger.checkAttrTag(it) { c, match ->
                    if (match) {
                        helper.setTextColor(R.id.attr_title_text_view, Color.parseColor("#4A4A4A"))
                    } else {
                        helper.setTextColor(R.id.attr_title_text_view, Color.parseColor("#FF635D"))
                    }
                }
            }
        } else {
            helper.addOnClickListener(R.id.attr_delete_image_view, R.id.attr_add_text_view)
            helper.setText(R.id.attr_name_text_view, item.attrName)

            if (TextUtils.isEmpty(item.attrPrice)) {
                helper.setGone(R.id.attr_price_text_view, false)
            } else {
                helper.setGone(R.id.attr_price_text_view, true)
                helper.setText(R.id.attr_price_text_view, ResourcesUtils.getString(R.string.money_unit) + item.attrPrice)
            }

            var canMultipleAdd = item.canMultipleAdd()
            var attrNumber = item.attrNumber

            // Here the add button always shows, and the count and delete appear only for a
            // non-zero attrNumber. For example, 0 gives the plain background, while 2 shows the
            // badge 2 with the chosen background.
            if (canMultipleAdd) {
                helper.setGone(R.id.attr_add_text_view, true)
                if (attrNumber == 0) {
                    helper.setGone(R.id.attr_delete_image_view, false)
                    helper.setGone(R.id.attr_number_text_view, false)
                    helper.setBackgroundRes(R.id.main_container, R.drawable.item_order_food_attr_select_item_nomal)
                } else {
                    helper.setGone(R.id.attr_delete_image_view, true)
                    helper.setGone(R.id.attr_number_text_view, true)
                    helper.setText(R.id.attr_number_text_view, "" + attrNumber)
                    helper.setBackgroundRes(R.id.main_container, R.drawable.item_order_food_attr_select_item_has_attr)
                }
            } else {
                // Single-choice options hide every counter control, so only the background
                // reflects attrNumber.
                helper.setGone(R.id.attr_add_text_view, false)
                helper.setGone(R.id.attr_delete_image_view, false)
                helper.setGone(R.id.attr_number_text_view, false)

                if (attrNumber == 0) {
                    helper.setBackgroundRes(R.id.main_container, R.drawable.item_order_food_attr_select_item_nomal)
                } else {
                    helper.setBackgroundRes(R.id.main_container, R.drawable.item_order_food_attr_select_item_has_attr)
                }
            }

            // Only the icon follows canAdd; the click listener stays registered, so the tap still
            // reaches the handler.
            if (item.canAdd) {
                helper.setImageResource(R.id.attr_add_text_view, R.drawable.iv_attr_item_add)
            } else {
                helper.setImageResource(R.id.attr_add_text_view, R.drawable.iv_attr_item_add_disable)
            }
        }
    }
}
