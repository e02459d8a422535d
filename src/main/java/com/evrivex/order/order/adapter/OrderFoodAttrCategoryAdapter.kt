/*
 * Binds the column of modifier categories. Each row shows a name chosen by the cached menu-group
 * language mode, a colored side strip, a selected background and a count badge. Two optional
 * callbacks let the owner replace the defaults: one decides whether a category's tag is satisfied
 * in place of the presenter's SKU manager, and the other supplies the badge count in place of
 * item.number. Both are read at each bind, so rows already bound keep the old result until they
 * are bound again.
 */
package com.evrivex.order.order.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.viewmodel.ProductAttrCategoryModel
import com.evrivex.order.order.viewmodel.ProductAttrModel

class OrderFoodAttrCategoryAdapter : BaseQuickAdapter<ProductAttrCategoryModel, BaseViewHolder>(R.layout.item_order_food_attr_category) {

    /**
     * Receives a ProductAttrModel that carries only the category's tagEntity and returns whether
     * that tag is satisfied; true colors both names #4A4A4A, false colors them #FF635D.
     */
    var attrCategoryHasMatchCallBack: ((ProductAttrModel) -> Boolean)? = null
    /**
     * When set, its result replaces item.number for the badge.
     */
    var numberCallBack: ((ProductAttrCategoryModel) -> Int)? = null

    override fun convert(helper: BaseViewHolder, item: ProductAttrCategoryModel?) {
        if (item == null) {
            return
        }

        // Mode 0 is English only, 1 is Chinese with English fallback, 2 is English then Chinese,
        // and 3 is Chinese then English. For any other value the name text is not set, so the row
        // keeps whatever text it last showed.
        when (CacheModel.getMenuGroupLanguage()) {
            0 -> {
                helper.setText(R.id.category_name_text_view, item.categoryEnglishName)
                helper.getView<TextView>(R.id.category_name_text_view).gravity = Gravity.CENTER
                helper.setGone(R.id.category_name_text_view2, false)
            }
            1 -> {
                helper.setText(R.id.category_name_text_view, item.categoryChineseName.isNullOrEmpty().let {
                    if (it) {
                        item.categoryEnglishName
                    } else {
                        item.categoryChineseName
                    }
                })
                helper.getView<TextView>(R.id.category_name_text_view).gravity = Gravity.CENTER
                helper.setGone(R.id.category_name_text_view2, false)
            }
            2 -> {
                // trim drops the joining space when one name is empty; for example, English
                // "Sauce" with Chinese "" gives "Sauce" rather than "Sauce ".
                helper.setText(R.id.category_name_text_view, (item.categoryEnglishName + " " + item.categoryChineseName).trim())
                helper.getView<TextView>(R.id.category_name_text_view).gravity = Gravity.CENTER
                helper.setGone(R.id.category_name_text_view2, false)
            }
            3 -> {
                helper.setText(R.id.category_name_text_view, (item.categoryChineseName + " " + item.categoryEnglishName).trim())
                helper.getView<TextView>(R.id.category_name_text_view).gravity = Gravity.CENTER
                helper.setGone(R.id.category_name_text_view2, false)
            }
        }

        item.tagEntity?.let {
            if (attrCategoryHasMatchCallBack != null) {
                // A throwaway model is built only to carry the tag into the callback.
                var model = ProductAttrModel()
                model.tagEntity = it
                attrCategoryHasMatchCallBack?.invoke(model)?.let { match ->
                    if (match) {
                        helper.setTextColor(R.id.category_name_text_view, Color.parseColor("#4A4A4A"))
                        helper.setTextColor(R.id.category_name_text_view2, Color.parseColor("#4A4A4A"))
                    } else {
                        helper.setTextColor(R.id.category_name_text_view, Color.parseColor("#FF635D"))
                        helper.setTextColor(R.id.category_name_text_view2, Color.parseColor("#FF635D"))
                    }
                }
            } else {
                //检查tag颜色变化
                OrderPresenterImpl.getInstance().orderSelectProductSkuManger.checkAttrTag(it) { c, match ->
                    if (match) {
                        helper.setTextColor(R.id.category_name_text_view, Color.parseColor("#4A4A4A"))
                        helper.setTextColor(R.id.category_name_text_view2, Color.parseColor("#4A4A4A"))
                    } else {
                        helper.setTextColor(R.id.category_name_text_view, Color.parseColor("#FF635D"))
                        helper.setTextColor(R.id.category_name_text_view2, Color.parseColor("#FF635D"))
                    }
                }
            }
        }

        if (TextUtils.isEmpty(item.color)) {
            helper.setBackgroundColor(R.id.right_view, Color.parseColor("#FFFFFF"))
        } else {
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, so a
            // non-empty item.color must be a valid color string.
            helper.setBackgroundColor(R.id.right_view, Color.parseColor(item.color))
        }

        if (!item.selected) {
            helper.setBackgroundColor(R.id.category_name_text_view_container, Color.parseColor("#FFFFFF"))
        } else {
            // Unselected rows are always white; selected rows need a parseable bgColor.
            helper.setBackgroundColor(R.id.category_name_text_view_container, Color.parseColor(item.bgColor))
        }

        var number = item.number

        var callback = numberCallBack
        if (callback != null) {
            // The callback result wins even when it is 0.
            number = callback(item)
        }

        if (number == 0) {
            helper.setGone(R.id.number_text_view, false)
        } else {
            helper.setGone(R.id.number_text_view, true)
            helper.setText(R.id.number_text_view, "" + number)

            // The badge is filled with the category color, or white when no category color is set.
            var drawable = mContext.resources.getDrawable(R.drawable.bg_order_food_attr_category_number, null).mutate() as GradientDrawable
            drawable.setColor(Color.parseColor(if (TextUtils.isEmpty(item.color)) "#FFFFFF" else item.color))
            helper.getView<TextView>(R.id.number_text_view).background = drawable
        }
    }
}
