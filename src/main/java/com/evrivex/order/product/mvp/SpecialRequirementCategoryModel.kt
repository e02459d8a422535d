/*
 * Holds one special-requirement category tab: its name, colours, selection flag and source tag.
 * The name accessors return an empty string when no tag is set.
 */
package com.evrivex.order.product.mvp

import com.evrivex.clientlib.entity.TagEntity

class SpecialRequirementCategoryModel(
        var name: String
) {
    var color: String? = null
    var bgColor: String? = null
    var selected: Boolean = false

    var tagEntity: TagEntity? = null

    val englishName: String get() {
        if (tagEntity == null){
            return ""
        }else{
            return tagEntity!!.name
        }
    }

    val chineseName: String get() {
        if (tagEntity == null){
            return ""
        }else{
            return tagEntity!!.cnName
        }
    }
}
