package com.evrivex.order.order.viewmodel

import android.content.Context

import com.evrivex.clientlib.entity.TagEntity
import com.evrivex.order.R

// model for many attribute category(menu item);First layer
class ProductAttrCategoryModel(var name: String) {

    var tagEntity: TagEntity? = null     //源数据
    var number: Int = 0                  //number of selected  items
    var selected: Boolean = false        //if select  or not
    var color: String? = null            //font color
    var bgColor: String? = null          //back color

    /**
     * Returns 0 when no tagEntity is set.
     */
    val maxCanAddNumber: Int get() {
        return if (tagEntity != null) {
            tagEntity!!.maxNum
        } else {
            0
        }
    }

    /**
     * Returns an empty string when no tagEntity or no name is set.
     */
    val categoryChineseName: String get() {
        return if (tagEntity != null) {
            tagEntity!!.cnName ?: ""
        } else {
            ""
        }
    }

    /**
     * Returns an empty string when no tagEntity or no name is set.
     */
    val categoryEnglishName: String get() {
        return if (tagEntity != null) {
            tagEntity!!.name ?: ""
        } else {
            ""
        }
    }

    /**
     * set display of tag limit
     */
    fun displayTagLimit(context: Context): String {
        // Stays empty when there is no tagEntity or neither limit is above 0.
        var tagLimit = ""
        if (tagEntity != null) {
            // Having both limits wins, e.g. min 1 and max 3 uses the combined min/max text.
            if (tagEntity!!.minNum > 0 && tagEntity!!.maxNum > 0) {
                tagLimit = context.getString(
                        R.string.lable_modifier_select_min_max,
                        tagEntity!!.minNum.toString(),
                        tagEntity!!.maxNum.toString())
            } else if (tagEntity!!.minNum > 0) {
                tagLimit = context.getString(R.string.lable_modifier_select_min,
                        tagEntity!!.minNum.toString())
            } else if (tagEntity!!.maxNum > 0) {
                tagLimit = context.getString(R.string.lable_modifier_select_max,
                        tagEntity!!.maxNum.toString())
            }
        }
        return tagLimit
    }
}
