/*
 * Extension helpers for order goods and attribute entities that pick identifiers, build a merge
 * key and merge test, check save status, and compose display text for discounts, weight,
 * attributes and names. Every text helper reads LanguageUtil's isChines flag and
 * CacheModel.getMenuLanguage(). For menu language 0 or 1 the choice follows isChines, and any
 * other value prefers the English text. When the preferred text is empty, the helpers fall back to
 * the other language.
 */
package com.evrivex.order.payment.adapter

import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.enumtype.SpecialActionTypeEnum
import com.evrivex.enginelib.business.model.refactor.GoodsSaveStatus
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.safeFormat
import java.math.BigDecimal
import java.util.Locale

/**
 * 获取商品在主单中的唯一标识符
 * oPId 不为空时使用 oPId，否则使用 localOPid。
 */
fun OrderInfoBean.OrderGoodsBean.goodsUniqueIdInMainOrder(): String {
    return if (!oPId.isNullOrEmpty()) oPId else localOPid
}

/**
 * An empty customerId selects the main-order identifier, and a non-empty one selects itemId.
 */
fun OrderInfoBean.OrderGoodsBean.goodsUniqueId(): String {
    return if (customerId.isNullOrEmpty()) goodsUniqueIdInMainOrder() else itemId
}

/**
 * Unlike goodsUniqueId, there is no localOPid fallback, so this returns null when customerId is
 * empty and oPId is null.
 */
fun OrderInfoBean.OrderGoodsBean.goodsPrimaryId(): String? {
    return if (customerId.isNullOrEmpty()) oPId else itemId
}

/**
 * The key concatenates oPId, the formatted single-item discount price and the formatted discount
 * percent with no separator. Goods that are equal in all three produce equal keys.
 */
fun OrderInfoBean.OrderGoodsBean.mergeCertificate(ext: OrderItemEntity.ItemExtInfo? = null): String {
    return StringBuilder().apply {
        append(oPId)
        append(singleItemDiscountPrice.safeFormat())
        append(foodDiscountPercent.safeFormat())
    }.toString()
}

/**
 * In single-quantity mode both lines must have non-integer fractionNum. Otherwise both must agree
 * on integer versus non-integer. Equal merge keys are required in both modes.
 */
fun OrderInfoBean.OrderGoodsBean.canMergeWith(other: OrderInfoBean.OrderGoodsBean, singleQuantityMode: Boolean): Boolean {
    if (singleQuantityMode){
        return !this.fractionNum.isInteger() && !other.fractionNum.isInteger() && mergeCertificate() == other.mergeCertificate()
    }else{
        return mergeCertificate() == other.mergeCertificate() && this.fractionNum.isInteger() == other.fractionNum.isInteger()
    }
}

/**
 * An ordered line is never delayed, even when delaySendTime is positive.
 */
fun OrderInfoBean.OrderGoodsBean.isDelayed() = !isOrdered() && delaySendTime > 0

/**
 * The check compares against the enum ordinal, so reordering GoodsSaveStatus constants changes the
 * results of isOrdered and isSaved.
 */
fun OrderInfoBean.OrderGoodsBean.isOrdered() = saveStatus == GoodsSaveStatus.ORDERED.ordinal

fun OrderInfoBean.OrderGoodsBean.isSaved() = saveStatus == GoodsSaveStatus.SAVED.ordinal

/**
 * @param [showDiscount] 是否显示折扣信息
 */
fun OrderInfoBean.OrderGoodsBean.getDisplayExtInfo(showDiscount: Boolean = true): String {
    val list = mutableListOf<String>()
    if (showDiscount) {
        getDiscountDisplayInfo().apply { if (isNotBlank()) list.add(this) }
    }
    // The "* " marker is its own list entry, so a discount followed by a 2 lb item at 3.5 joins as
    // "10% off | *  | 2 lb  $3.5/lb".
    if (isWeight()) {
        if (list.isNotEmpty()) {
            list.add("* ")
        }
        list.add("$goodsWeight $weightUnit  ${'$'}$realUnitPrice/${weightUnit}")
    }
    // Non-blank short descriptions of the attributes are appended after the discount and weight
    // parts.
    attrEntityList?.map { it.getDescribeInShort() }?.filterTo(list) { it.isNotBlank() }
    return list.joinToString(" | ")
}

fun OrderInfoBean.OrderGoodsBean.getDiscountDisplayInfo(): String {
    val builder = StringBuilder()
    // Only null, empty or the exact text "0" count as no discount. For example, "15" with reason
    // "VIP" gives "15% off/VIP".
    if (!foodDiscountPercent.isNullOrEmpty() && foodDiscountPercent != "0") {
        builder.append(foodDiscountPercent).append("% off")
        if (!foodDiscountReason.isNullOrEmpty()) {
            builder.append("/").append(foodDiscountReason)
        }
    }
    return builder.toString()
}

/**
 * The test is strictly greater than zero, and the BigDecimal constructor throws
 * NumberFormatException on non-numeric text.
 */
fun OrderInfoBean.OrderGoodsBean.hasFoodDiscount() = BigDecimal(CommonUtil.checkNull(foodDiscountPercent, "0")) > BigDecimal.ZERO


/**
 * A leaf gives "Name x2". With children it gives "Name(A*1/B*2) x1", where deleteCharAt removes
 * the trailing "/".
 */
fun AttrEntity.getDescribeInShort(): String {
    val builder = StringBuilder()
    builder.append(getActionDisplayName())

    val childList = attrEntityList
    if (childList.isNullOrEmpty()) {
        builder.append(" x").append(num)
    } else {
        builder.append("(")
        childList.forEach {
            builder.append(it.getActionDisplayName()).append("*").append(it.num).append("/")
        }
        builder.deleteCharAt(builder.length - 1).append(")").append(" x").append(num)
    }
    return builder.toString()
}

fun AttrEntity.getActionDisplayName(): String {
    val isChin = LanguageUtil.getInstance().isChines

    // An unknown actionType maps to id 0, which produces an empty action prefix.
    val actionResId = when (actionType) {
        SpecialActionTypeEnum.ADD.type -> R.string.special_requirement_add
        SpecialActionTypeEnum.MORE.type -> R.string.special_requirement_more
        SpecialActionTypeEnum.LESS.type -> R.string.special_requirement_less
        SpecialActionTypeEnum.NO.type -> R.string.special_requirement_no
        SpecialActionTypeEnum.ONLY.type -> R.string.special_requirement_only
        SpecialActionTypeEnum.CHANGE.type -> R.string.special_requirement_change
        SpecialActionTypeEnum.SIDE.type -> R.string.special_requirement_side
        else -> 0
    }
    val cnActionStr =
        if (actionResId == 0) "" else ResourcesUtils.getStringWithLocal(actionResId, Locale.CHINA)
    // Only the English prefix gets a trailing space, so the Chinese output reads prefix+cnName
    // with no gap.
    val enActionStr =
        if (actionResId == 0) "" else ResourcesUtils.getStringWithLocal(actionResId, Locale.ENGLISH) + " "
    val actionStr =
        when (CacheModel.getMenuLanguage()) {
            // When the preferred language's name is empty, the other name is used together with
            // that language's own prefix.
            0 -> {
                if (isChin) {
                    if (cnName.isNullOrEmpty()) enActionStr + name else cnActionStr + cnName
                } else {
                    if (name.isNullOrEmpty()) cnActionStr + cnName else enActionStr + name
                }
            }

            1 -> {
                if (isChin) {
                    if (cnName.isNullOrEmpty()) enActionStr + name else cnActionStr + cnName
                } else {
                    if (name.isNullOrEmpty()) cnActionStr + cnName else enActionStr + name
                }
            }

            else -> if (name.isNullOrEmpty()) cnActionStr + cnName else enActionStr + name
        }
    return actionStr
}

// -------- 获取商品、规格名称的。 --------

fun AttrEntity.getDisplayName() =
    getCurLanguageDisplay(name, cnName)

fun OrderInfoBean.OrderGoodsBean.getSpecDisplayName() =
    getCurLanguageDisplay(skuName, skuCnName)

fun OrderInfoBean.OrderGoodsBean.getDisplayName() =
    getCurLanguageDisplay(name, enName)

/**
 * Uses the same language rule as getActionDisplayName, but without action prefixes.
 */
fun getCurLanguageDisplay(en: String?, cn: String?):String {
    val isChin = LanguageUtil.getInstance().isChines
    return when (CacheModel.getMenuLanguage()) {
        0 -> if (isChin) priorStr(cn, en) else priorStr(en, cn)
        1 -> if (isChin) priorStr(cn, en) else priorStr(en, cn)
        else -> priorStr(en, cn)
    }
}

/**
 * Null fallback becomes "". For example, priorStr("", "B") gives "B" and priorStr(null, null)
 * gives "".
 */
fun priorStr(preferred: String?, fallback: String?): String = if (preferred.isNullOrEmpty()) fallback ?: "" else preferred

/**
 * ("A","B") gives "A-B", and ("A",null) gives "A". Two empty or null inputs give "".
 */
fun priorAndMergeStr(first: String?, second: String?): String = if (first.isNullOrEmpty()) second ?: "" else if (second.isNullOrEmpty()) first else "$first-$second"
