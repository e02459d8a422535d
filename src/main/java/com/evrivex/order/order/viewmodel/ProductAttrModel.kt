/*
 * Wraps a menu tag (TagEntity) and one of its attributes (AttrEntity) as one row of a multi-type
 * list, with isTitle choosing between heading and attribute rows. Getters turn the tag's minNum
 * and maxNum into selection limits and a heading, and turn the attribute's prices into display
 * text, falling back to empty or unlimited values when an entity is null. The chosen count lives
 * in number, grows through attrItemModelClick, and copy carries it into a row with its own
 * attribute.
 */
package com.evrivex.order.order.viewmodel

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.TagEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.order.R
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal

class ProductAttrModel(private var isTitle: Boolean = false) : MultiItemEntity{
    var tagEntity: TagEntity? = null //菜单的标签
    var attrEntity: AttrEntity? = null //菜单属性
    var number: Int = 0 //数量
    var categoryName: String? = null
    var showError = false
    var canAdd = true//能否添加

    /**
     * A tag with minNum above zero forces a choice; a row without a tag is optional.
     */
    val isMustSelect: Boolean get() {
        if (tagEntity == null) return false
        return tagEntity!!.minNum > 0
    }

    /**
     * Unlike maxTagNumber, this passes maxNum through unchanged, so a tag with maxNum 0 yields 0
     * here.
     */
    val maxCanSelect: Int get() {
        if (tagEntity == null) return Int.MAX_VALUE
        return tagEntity!!.maxNum
    }

    val maxTagNumber: Int get() {
        if (tagEntity != null) {
            // Returns maxNum only when min and max are not both zero and min <= max: min 1 max 3
            // gives 3, while min 0 max 0 or min 3 max 1 gives Int.MAX_VALUE, meaning no limit.
            if (tagEntity!!.minNum != tagEntity!!.maxNum || tagEntity!!.maxNum != 0) {
                if (tagEntity!!.minNum <= tagEntity!!.maxNum) {
                    return tagEntity!!.maxNum
                }
            }
        }
        return Int.MAX_VALUE
    }

    fun getTagTitle(isChines: Boolean) : String{
        if (tagEntity == null) {
            return ""
        }
        // Limit suffix: min 1 max 3 gives " (<min_select> 1~3)", min 0 max 2 gives " (<max_select>
        // 2)", and both zero leave it empty so no brackets are added.
        val builder = StringBuilder()
        if (tagEntity!!.minNum > 0) {
            builder.append(ResourcesUtils.getString(R.string.min_select))
                .append(" ")
                .append(tagEntity!!.minNum)
        }
        if (tagEntity!!.maxNum > 0) {
            if (tagEntity!!.minNum == 0) {
                builder.append(ResourcesUtils.getString(R.string.max_select))
                    .append(" ")
                    .append(tagEntity!!.maxNum)
            } else {
                builder.append("~").append(tagEntity!!.maxNum)
            }
        }
        if (builder.isNotEmpty()) {
            builder.insert(0, " (")
                .append(")")
        }
        var title = ""
        // 0: show a single name, 1: show both names, preferred language first
        when (CacheModel.getMenuGroupLanguage()) {
            0 -> {
                if (isChines) {
                    title = if (TextUtils.isEmpty(tagEntity!!.cnName)) tagEntity!!.name else tagEntity!!.cnName
                } else {
                    title = tagEntity!!.name
                    }
            }
            1 -> {
                if (isChines) {
                    title = if (TextUtils.isEmpty(tagEntity!!.cnName)) tagEntity!!.name else tagEntity!!.cnName + " " + tagEntity!!.name
                } else {
                    title = if (TextUtils.isEmpty(tagEntity!!.cnName)) tagEntity!!.name else tagEntity!!.name + " " + tagEntity!!.cnName
                    }
            }
        }
        return title + builder
    }

    val attrId: String get() {
        return attrEntity?.attrId ?: ""
    }

    val attrName: String get() {
        if (attrEntity == null) {
            return ""
        }

        return attrEntity!!.name
    }

    /**
     * Stored as a Short, so the setter narrows the Int and does nothing while attrEntity is null.
     */
    var attrStatus: Int
        get() {
        return attrEntity?.status?.toInt() ?: 0
        }
        set(status) {
        if (attrEntity != null) {
            attrEntity!!.status = status.toShort()
        }
        }

    val attrChineseName: String get() {
        if (attrEntity == null) {
            return ""
        }
        return attrEntity!!.chineseName
    }

    val attrOriginPrice: String get() {
        if (attrEntity == null) {
            return ""
        }
        val priceStr = CommonUtil.checkNull(attrEntity!!.originPrice, "0")
        // compareTo instead of equals so "0.00" also counts as zero, and a zero price shows as an
        // empty string.
        if (priceStr.toBigDecimal().compareTo(BigDecimal.ZERO) == 0){
            return ""
        } else {
            return PriceStringFormat.formatWithScale2(attrEntity!!.originPrice)
        }
    }

    val attrPrice: String get() {
        if (attrEntity == null) {
            return ""
        }
        val priceStr = CommonUtil.checkNull(attrEntity!!.price,"0")
        if (priceStr.toBigDecimal().compareTo(BigDecimal.ZERO) == 0) {
            return ""
        } else {
            return PriceStringFormat.formatWithScale2(attrEntity!!.price)
        }
    }

    val attrNumber: Int get() {
        return number
    }

    fun canMultipleAdd(): Boolean {
        if (tagEntity == null) {
            return true
        }
        return tagEntity!!.multipleEnable == 1
    }

    fun attrItemModelClick() {
        if (attrEntity == null) {
            return
        }
        if (tagEntity == null) {
            return
        }
        // The first tap always selects the attribute; later taps raise the count only when the
        // tag's multipleEnable is 1.
        if (number == 0) {
            number += 1
        } else {
            if (canMultipleAdd()) {
                number += 1
            }
        }
    }

    override fun getItemType(): Int {
        return if (isTitle) {
            0
        } else {
            1
        }
    }

    fun copy(): ProductAttrModel {
        // attrEntity must be non-null or !! throws; it is deep-cloned so status changes on the
        // copy leave the source untouched, while tagEntity stays shared and showError starts
        // false.
        val productAttrModel = ProductAttrModel()
        productAttrModel.attrEntity = DeepCloneUtils.clone(attrEntity!!, AttrEntity::class.java)
        productAttrModel.tagEntity = tagEntity
        productAttrModel.categoryName = categoryName
        productAttrModel.number = number
        productAttrModel.isTitle = isTitle
        productAttrModel.canAdd = canAdd
        return productAttrModel
    }
}
