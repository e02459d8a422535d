package com.evrivex.order.product.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.product.mvp.SpecialRequirementCategoryModel
import com.evrivex.order.utils.LanguageUtil

class SpecialRequirementCategoryAdapter  : BaseQuickAdapter<SpecialRequirementCategoryModel , BaseViewHolder>(R.layout.item_special_requirement_category) {
    /**
     * This is read once at construction and is not refreshed per bind.
     */
    var isChines = LanguageUtil.getInstance().isChines
    override fun convert(helper: BaseViewHolder, item: SpecialRequirementCategoryModel?) {
        if(item==null){
            return
        }
        // A name equal to ADD_NEW_ATTR marks the "add" tile. That tile shows only the edit icon,
        // with both name views gone.
        if(item.getName() == ADD_NEW_ATTR){
            helper.setGone(R.id.iv_category_edit,true)
            helper.setGone(R.id.category_name_text_view,false)
            helper.setGone(R.id.category_name_text_view2,false)
        }else{
            helper.setGone(R.id.category_name_text_view,true)
            helper.setGone(R.id.iv_category_edit,false)


            // Mode 0 shows one name, falling back to English when the Chinese name is empty. Mode
            // 1 joins both names with a space. Any other value leaves the name text as a recycled
            // holder had it.
            when (CacheModel.getMenuGroupLanguage()) {

                0 -> {
                    helper.setGone(R.id.category_name_text_view, true)

                    if (isChines) {
                        var text = item.chineseName

                        if(TextUtils.isEmpty(text)){
                            text = item.englishName
                        }
                        helper.setText(R.id.category_name_text_view,text)
                        helper.getView<TextView>(R.id.category_name_text_view).gravity = Gravity.CENTER

                        helper.setGone(R.id.category_name_text_view2,false)

                    } else {
                        helper.setText(R.id.category_name_text_view,item.englishName)
                        helper.getView<TextView>(R.id.category_name_text_view).gravity = Gravity.CENTER

                        helper.setGone(R.id.category_name_text_view2,false)
                    }
                }

                1 -> {
                    if(isChines){
                        helper.setText(R.id.category_name_text_view, StringBuffer().run {
                            append(item.chineseName)
                            append(" ")
                            append(item.englishName)
                        }.toString().trim())
                        helper.getView<TextView>(R.id.category_name_text_view).gravity = Gravity.CENTER

                        helper.setGone(R.id.category_name_text_view,true)
                        helper.setGone(R.id.category_name_text_view2,false)

                    }else{

                        helper.setText(R.id.category_name_text_view, StringBuffer().run {
                            append(item.englishName)
                            append(" ")
                            append(item.chineseName)
                        }.toString().trim())
                        helper.getView<TextView>(R.id.category_name_text_view).gravity = Gravity.CENTER

                        helper.setGone(R.id.category_name_text_view,true)
                        helper.setGone(R.id.category_name_text_view2,false)
                    }
                }

            }


            // An empty color falls back to white. Otherwise the value must be a format
            // Color.parseColor accepts, or the call throws IllegalArgumentException.
            if (TextUtils.isEmpty(item.color)) {
                helper.setBackgroundColor(R.id.right_view,
                        Color.parseColor("#FFFFFF"));
            } else {
                helper.setBackgroundColor(R.id.right_view,
                      Color.parseColor( item.color));
            }

            if (!item.selected) {
                helper.setBackgroundColor(R.id.category_name_text_view_container,
                        Color.parseColor("#FFFFFF"));
            } else {
                // A selected item's bgColor must also be parseable.
                helper.setBackgroundColor(R.id.category_name_text_view_container,
                        Color.parseColor( item.bgColor));
            }
        }

    }


    companion object {
        /**
         * A real category must never use this name, or it will render as the add tile.
         */
        val ADD_NEW_ATTR = "add_new_attr"
    }
}
