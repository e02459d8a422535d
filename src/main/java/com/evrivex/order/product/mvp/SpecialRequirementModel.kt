package com.evrivex.order.product.mvp

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.TagEntity
import com.evrivex.order.mvp.model.CacheModel

/**
 * A row of the flat list. isTitle selects the group-title layout (itemType 0) over an attribute
 * row (1).
 */
class SpecialRequirementModel(
    /**
     * 是否是分组信息
     */
        var isTitle: Boolean = false,
        /**
         * 名称
         */
        var name: String = "",
        /**
         * 价格
         */
        var price: String = "") : MultiItemEntity {

    var categoryName: String? = null

    var attrEntity: AttrEntity? = null

    var tagEntity: TagEntity? = null

    // 0 为分组标题，1 为具体要求
    override val itemType: Int
        get() {
            return if (isTitle) 0 else 1
        }

    val attrId: String
        get() {
            // Title rows carry no attrEntity, so their attrId is empty.
            return this.attrEntity?.attrId ?: ""
        }

    val tagFullName: String
        get() {
            if (tagEntity == null) {
                return name
            }
            // Mode 1 shows cnName alone, mode 2 shows name then cnName, and mode 3 shows cnName
            // then name. Any other mode, or an empty cnName, shows name. For example, name "Spicy"
            // and cnName "辣" give "Spicy 辣" in mode 2.
            when (CacheModel.getMenuGroupLanguage()) {
                1 -> return if (TextUtils.isEmpty(tagEntity!!.cnName)) tagEntity!!.name else tagEntity!!.cnName
                2 -> return if (!TextUtils.isEmpty(tagEntity!!.cnName)) tagEntity!!.name + " " + tagEntity!!.cnName else tagEntity!!.name
                3 -> return if (!TextUtils.isEmpty(tagEntity!!.cnName)) tagEntity!!.cnName + " " + tagEntity!!.name else tagEntity!!.name
            }
            return tagEntity!!.name
        }

    fun getTagFullName2(isChines: Boolean): String {
        if (tagEntity == null) {
            return name
        }
        // In mode 0, isChines picks one of the two names. In mode 1 both are joined, with isChines
        // setting the order. Any other mode returns an empty string.
        when (CacheModel.getMenuGroupLanguage()) {
            0 -> {
                if (isChines) {
                    val cnName: String = tagEntity!!.cnName
                    return if (TextUtils.isEmpty(cnName)) tagEntity!!.name else cnName
                }
                return tagEntity!!.name
            }
            1 -> {
                return if (isChines) {
                    if (!TextUtils.isEmpty(tagEntity!!.cnName)) tagEntity!!.cnName + " " + tagEntity!!.name else tagEntity!!.name
                } else {
                    if (!TextUtils.isEmpty(tagEntity!!.cnName)) tagEntity!!.name + " " + tagEntity!!.cnName else tagEntity!!.name
                }
            }
            else -> return ""
        }
    }

    val attrChineseName: String
        get() {
            return if (attrEntity == null) {
                ""
            } else attrEntity!!.chineseName
        }

    val attrEnglishName: String
        get() {
            return if (attrEntity == null) {
                ""
            } else attrEntity!!.englishName
        }

    val attrStatus: Int
        get() {
            // Without an attribute, status reads 0, stock reads 0, and setAttrStatus has no
            // effect.
            return attrEntity?.status?.toInt() ?: 0
        }

    fun setAttrStatus(status: Short) {
        attrEntity?.status = status
    }

    fun getAttrStockNum(): Long {
        return this.attrEntity?.stockNum ?: 0
    }
}
