/*
 * Detects whether two snapshots of order data differ, walking from customer splits down to payment
 * records, dishes, taxes and attributes, and also split fix price models. The two generic list
 * helpers do the list work: they check sizes, then match items by key or by position and ask a
 * per-type field-by-field predicate whether a matched pair differs. The per-type predicates
 * recurse into nested lists, so a change deep in an attribute tree surfaces as a customer-level
 * difference. Amount strings are compared as BigDecimal values through equalsAsPrice rather than
 * as text. The "WithoutPrice" family skips prices and uses the grouping helper so that duplicate
 * keys are all matched.
 */
package com.evrivex.order.payment.adapter

import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.FractionEntity
import com.evrivex.clientlib.entity.OrderGoodsTaxEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.order.payment.viewmodel.ZBSSplitFixPriceModel
import com.evrivex.order.utils.safeFormat
import java.math.BigDecimal

/**
 * Returns true at the first difference found and false only after every pair has passed itemDiff.
 * A null list counts as empty, so null against an empty list is no difference. In keyed mode
 * associateBy keeps only the last item for each key, so with duplicate keys only the last of each
 * is compared.
 */
fun <T, K> hasListDiff(
    oldList: List<T>?,
    newList: List<T>?,
    keySelector: (T) -> K,
    itemDiff: (T, T) -> Boolean,
    ignoreOrder: Boolean = false
): Boolean {
    val nullOldList = oldList ?: emptyList()
    val nullNewList = newList ?: emptyList()
    // The size check must come first: zip stops at the shorter list, so without it extra trailing
    // items would go unnoticed.
    if (nullOldList.size != nullNewList.size) return true
    if (ignoreOrder) {
        val oldMap = nullOldList.associateBy { keySelector(it) }
        val newMap = nullNewList.associateBy { keySelector(it) }
        // The key sets must match exactly, e.g. ids {1, 2} against {1, 3} is a difference before
        // any item is compared.
        if (oldMap.keys != newMap.keys) return true
        if (oldMap.isNotEmpty()) {
            oldMap.forEach { (key, oldItem) ->
                newMap[key]?.let {
                    if (itemDiff(oldItem, it)) return true
                } ?: return true
            }
        }
    } else {
        // Positional mode: the same items in a different order count as a difference whenever
        // itemDiff reports the swapped pairs as different.
        nullOldList.zip(nullNewList).forEach {
            if (itemDiff(it.first, it.second)) return true
        }
    }
    return false
}

/**
 * Works like hasListDiff, but groupBy keeps every item that shares a key. Within a group each new
 * item is matched greedily to the first remaining old item that itemDiff calls equal, and that old
 * item is used up. Example: old group [x, y] and new group [y, x]: new y matches old index 1,
 * which is removed; new x then matches old index 0; no index is -1, so there is no difference.
 */
fun <T, K> hasListDiffUseGroup(
    oldList: List<T>?,
    newList: List<T>?,
    keySelector: (T) -> K,
    itemDiff: (T, T) -> Boolean,
    ignoreOrder: Boolean = false
): Boolean {
    val nullOldList = oldList ?: emptyList()
    val nullNewList = newList ?: emptyList()
    if (nullOldList.size != nullNewList.size) return true
    if (ignoreOrder) {
        val oldMap = nullOldList.groupBy { keySelector(it) }
        val newMap = nullNewList.groupBy { keySelector(it) }
        if (oldMap.keys != newMap.keys) return true
        if (newMap.isNotEmpty()) {
            newMap.forEach { (key, newItems) ->
                val oldItems = oldMap[key]?.toMutableList() ?: mutableListOf()
                val sizeDiff = oldItems.size != newItems.size
                val listDiff = if (sizeDiff) true else {
                    // Single-item groups are compared directly; note that itemDiff receives (new,
                    // old) here, the reverse of hasListDiff's argument order.
                    if (oldItems.size == 1) {
                        itemDiff(newItems[0], oldItems[0])
                    } else {
                        // Each new item maps to the index it consumed, or -1 when no equal old
                        // item remains, and any -1 makes the group differ.
                        newItems.map { newItem ->
                            oldItems.indexOfFirst { itemDiff(newItem, it).not() }.also { result ->
                                if (result >= 0) oldItems.removeAt(result)
                            }
                        }.any { it < 0 }
                    }
                }
                if (listDiff) return true
            }
        }
    } else {
        nullOldList.zip(nullNewList).forEach {
            if (itemDiff(it.first, it.second)) return true
        }
    }
    return false
}

/**
 * Customers are matched by customerId regardless of position.
 */
fun hasOrderCustomerListDiff(
    oldList: List<OrderSplitCustomerEntity>?,
    newList: List<OrderSplitCustomerEntity>?
) = hasListDiff(
    oldList = oldList, newList = newList,
    keySelector = { it.customerId },
    itemDiff = { old, entity -> hasOrderCustomerDiff(old, entity) },
    ignoreOrder = true
)

/**
 * Plain fields use !=, amount fields use equalsAsPrice, and the comparison then recurses into the
 * customer's goods and payment records; || short-circuits, so the nested lists are only walked
 * when every scalar field matches.
 */
fun hasOrderCustomerDiff(old: OrderSplitCustomerEntity, entity: OrderSplitCustomerEntity): Boolean {
    return old.isFixedAmount != entity.isFixedAmount ||
            old.amountType != entity.amountType ||
            old.amountPercentage != entity.amountPercentage ||
            old.goodsTaxs != entity.goodsTaxs ||
            old.note != entity.note ||
            old.totalPrice != entity.totalPrice ||
            old.discountMethod != entity.discountMethod ||
            old.discountMethodTitle != entity.discountMethodTitle ||
            !old.discountPercentage.equalsAsPrice(entity.discountPercentage) ||
            !old.discountPrice.equalsAsPrice(entity.discountPrice) ||
            !old.taxPrice.equalsAsPrice(entity.taxPrice) ||
            !old.price.equalsAsPrice(entity.price) ||
            old.status != entity.status ||
            old.mergeNum != entity.mergeNum ||
            old.userId != entity.userId ||
            old.username != entity.username ||
            old.backUserId != entity.backUserId ||
            old.backUsername != entity.backUsername ||
            old.isVoid != entity.isVoid ||
            old.paymentStatus != entity.paymentStatus ||
            !old.actualPrice.equalsAsPrice(entity.actualPrice) ||
            old.clientPhoneNum != entity.clientPhoneNum ||
            old.clientName != entity.clientName ||
            old.pickFee != entity.pickFee ||
            old.clientAddress != entity.clientAddress ||
            old.clientSupplementAddress != entity.clientSupplementAddress ||
            old.clientCountry != entity.clientCountry ||
            old.clientCity != entity.clientCity ||
            old.clientState != entity.clientState ||
            old.clientPostalCode != entity.clientPostalCode ||
            old.deliveryTime != entity.deliveryTime ||
            old.deliveryFee != entity.deliveryFee ||
            old.deliveryRange != entity.deliveryRange ||
            old.convFee != entity.convFee ||
            old.extInfo != entity.extInfo ||
            old.tipGMethod != entity.tipGMethod ||
            old.isFreeTax != entity.isFreeTax ||
            old.freeTaxNum != entity.freeTaxNum ||
            old.type != entity.type ||
            hasDishListDiff(old.goodsList, entity.goodsList) ||
            hasPaymentRecordListDiff(old.paymentRecordList, entity.paymentRecordList)
}

/**
 * Payment records are matched by orderRecordId regardless of position.
 */
fun hasPaymentRecordListDiff(
    oldList: List<PaymentRecordEntity>?,
    newList: List<PaymentRecordEntity>?
) = hasListDiff(
    oldList = oldList, newList = newList,
    keySelector = { it.orderRecordId },
    itemDiff = { old, entity -> hasPaymentRecordDiff(old, entity) },
    ignoreOrder = true
)

/**
 * Only some amounts go through equalsAsPrice; cardFee, giveChange and amountDue use plain !=, so
 * they must match exactly under their own equals.
 */
fun hasPaymentRecordDiff(old: PaymentRecordEntity, entity: PaymentRecordEntity): Boolean {
    return old.orderRecordId != entity.orderRecordId ||
            old.orderId != entity.orderId ||
            old.orderSn != entity.orderSn ||
            old.orderCreateTime != entity.orderCreateTime ||
            old.shopId != entity.shopId ||
            old.msn != entity.msn ||
            old.userId != entity.userId ||
            old.username != entity.username ||
            old.terminalCreatedAt != entity.terminalCreatedAt ||
            old.terminalUpdatedAt != entity.terminalUpdatedAt ||
            old.isUpdated != entity.isUpdated ||
            old.originRecordId != entity.originRecordId ||
            old.type != entity.type ||
            old.splitType != entity.splitType ||
            old.customerId != entity.customerId ||
            old.customerNo != entity.customerNo ||
            !old.cashPrice.equalsAsPrice(entity.cashPrice) ||
            old.cardFee != entity.cardFee ||
            !old.cardPrice.equalsAsPrice(entity.cardPrice) ||
            old.giveChange != entity.giveChange ||
            !old.tipPrice.equalsAsPrice(entity.tipPrice) ||
            old.tipPercent != entity.tipPercent ||
            old.payMethod != entity.payMethod ||
            old.payMethodTitle != entity.payMethodTitle ||
            old.transId != entity.transId ||
            old.authCode != entity.authCode ||
            old.cardType != entity.cardType ||
            old.cardLastNum != entity.cardLastNum ||
            old.cardFirstNum != entity.cardFirstNum ||
            old.cardMethod != entity.cardMethod ||
            old.mId != entity.mId ||
            old.aId != entity.aId ||
            old.paymentPlatformType != entity.paymentPlatformType ||
            old.cardRates != entity.cardRates ||
            old.cardDeviceSN != entity.cardDeviceSN ||
            old.refundReason != entity.refundReason ||
            !old.canRefundPrice.equalsAsPrice(entity.canRefundPrice) ||
            !old.requestedAmount.equalsAsPrice(entity.requestedAmount) ||
            !old.approvedAmount.equalsAsPrice(entity.approvedAmount) ||
            old.amountDue != entity.amountDue ||
            old.expDate != entity.expDate ||
            old.originReceiveData != entity.originReceiveData
}

/**
 * Goods are matched by goodsUniqueId(); order is ignored unless the caller passes false.
 */
fun hasDishListDiff(
    oldList: List<OrderInfoBean.OrderGoodsBean>?,
    newList: List<OrderInfoBean.OrderGoodsBean>?,
    ignoreOrder: Boolean = true
) = hasListDiff(
    oldList = oldList, newList = newList,
    keySelector = { it.goodsUniqueId() },
    itemDiff = { old, bean -> hasDishDiff(old, bean) }, ignoreOrder = ignoreOrder
)

/**
 * Besides amounts and quantities this includes display and workflow fields such as sort keys,
 * divider, save status and delay time, so reordering or resending a dish also counts as a change.
 * It ends by recursing into the dish's tax and attribute lists.
 */
fun hasDishDiff(old: OrderInfoBean.OrderGoodsBean, bean: OrderInfoBean.OrderGoodsBean): Boolean {
    return old.dishType != bean.dishType ||
            old.sortPrimary != bean.sortPrimary ||
            old.sortSecondary != bean.sortSecondary ||
            old.isWithDivider() != bean.isWithDivider() ||
            old.quitDishReason != bean.quitDishReason ||
            !old.sumPrice.equalsAsPrice(bean.sumPrice) ||
            !old.price.equalsAsPrice(bean.price) ||
            !old.plusPrice.equalsAsPrice(bean.plusPrice) ||
            !old.discountPrice.equalsAsPrice(bean.discountPrice) ||
            old.quantity != bean.quantity ||
            hasFractionDiff(old.fractionNum, bean.fractionNum) ||
            !old.sumTaxPrice.equalsAsPrice(bean.sumTaxPrice) ||
            !old.taxPrice.equalsAsPrice(bean.taxPrice) ||
            !old.realPayPrice.equalsAsPrice(bean.realPayPrice) ||
            !old.originalSumPrice.equalsAsPrice(bean.originalSumPrice) ||
            old.modifyPriceReason != bean.modifyPriceReason ||
            !old.singleItemDiscountPrice.equalsAsPrice(bean.singleItemDiscountPrice) ||
            old.weightUnitId != bean.weightUnitId ||
            old.weightUnit != bean.weightUnit ||
            old.weightCnName != bean.weightCnName ||
            !old.goodsWeight.equalsAsPrice(bean.goodsWeight) ||
            !old.foodDiscountPercent.equalsAsPrice(bean.foodDiscountPercent) ||
            !old.foodDiscountPrice.equalsAsPrice(bean.foodDiscountPrice) ||
            old.foodDiscountReason != bean.foodDiscountReason ||
            old.foodDiscountPrintReason != bean.foodDiscountPrintReason ||
            old.saveStatus != bean.saveStatus ||
            old.delaySendTime != bean.delaySendTime ||
            old.serverUserName != bean.serverUserName ||
            old.skuId != bean.skuId ||
            old.extInfo != bean.extInfo ||
            hasTaxListDiff(old.changeTaxVOS, bean.changeTaxVOS) ||
            hasAttrListDiff(old.attrEntityList, bean.attrEntityList)
}

/**
 * When both are present the values are compared with compareTo, so fractions that compareTo treats
 * as equal match even if their equals would differ. When exactly one is null they differ, and two
 * nulls are equal.
 */
fun hasFractionDiff(old: FractionEntity?, entity: FractionEntity?): Boolean {
    return if (old != null && entity != null) (old.compareTo(entity) != 0) else old != entity
}

/**
 * Tax entries are matched by taxId regardless of position; both lists are non-null here.
 */
fun hasTaxListDiff(
    oldList: List<OrderGoodsTaxEntity>,
    newList: List<OrderGoodsTaxEntity>
) = hasListDiff(
    oldList = oldList, newList = newList,
    keySelector = { it.taxId },
    itemDiff = { old, entity -> hasTaxDiff(old, entity) },
    ignoreOrder = true
)

/**
 * A null rate is turned into 0 and rendered as a string before equalsAsPrice, so null and 0
 * compare as equal.
 */
fun hasTaxDiff(old: OrderGoodsTaxEntity, entity: OrderGoodsTaxEntity): Boolean {
    return old.taxId != entity.taxId ||
            old.name != entity.name ||
            old.displayName != entity.displayName ||
            old.nameKey != entity.nameKey ||
            old.isDiy != entity.isDiy ||
            old.remark != entity.remark ||
            old.type != entity.type ||
            (old.rate ?: 0).toString()
                .equalsAsPrice((entity.rate ?: 0).toString()).not() ||
            (old.rateDinein ?: 0).toString()
                .equalsAsPrice((entity.rateDinein ?: 0).toString()).not() ||
            (old.ratePickup ?: 0).toString()
                .equalsAsPrice((entity.ratePickup ?: 0).toString()).not() ||
            (old.rateDelivery ?: 0).toString()
                .equalsAsPrice((entity.rateDelivery ?: 0).toString()).not() ||
            old.taxPrice.equalsAsPrice(entity.taxPrice).not()
}

/**
 * Attributes are compared by position, so the attrId key is not used. ignorePrice applies only at
 * this level: hasAttrDiff recurses through hasAttrListDiff with the default, so child attribute
 * prices are still compared.
 */
fun hasAttrListDiff(
    oldList: List<AttrEntity>?,
    newList: List<AttrEntity>?,
    ignorePrice: Boolean = false
) = hasListDiff(
    oldList = oldList, newList = newList,
    keySelector = { it.attrId },
    itemDiff = { old, entity -> hasAttrDiff(old, entity, ignorePrice) },
    ignoreOrder = false
)

fun hasAttrDiff(old: AttrEntity, entity: AttrEntity, ignorePrice: Boolean = false): Boolean {
    // && binds tighter than ||, so the price is only checked when ignorePrice is false.
    return !ignorePrice && !old.price.equalsAsPrice(entity.price) ||
            old.num != entity.num ||
            old.actionType != entity.actionType ||
            old.name != entity.name ||
            hasAttrListDiff(old.attrEntityList, entity.attrEntityList)
}

/**
 * Both sides pass through safeFormat and are parsed as BigDecimal. compareTo ignores scale, so
 * "2.5" equals "2.50".
 */
fun String?.equalsAsPrice(other: String?) = try {
    (BigDecimal(this.safeFormat()).compareTo(BigDecimal(other.safeFormat())) == 0)
} catch (exp: Exception) {
    // Any parse or format failure yields false, which callers read as "changed". A pair that
    // cannot be parsed therefore always counts as a difference, even if the two strings are
    // identical.
    false
}

/**
 * Models are matched by orderNO regardless of position.
 */
fun hasZBSSplitFixPriceModelListDiff(
    oldList: List<ZBSSplitFixPriceModel>?,
    newList: List<ZBSSplitFixPriceModel>?
) = hasListDiff(
    oldList = oldList, newList = newList,
    keySelector = { it.orderNO },
    itemDiff = { old, model -> hasZBSSplitFixPriceModelDiff(old, model) },
    ignoreOrder = true
)

/**
 * orderTotalPrice is compared with compareTo rather than !=, so values that compareTo treats as
 * equal match even if their representation differs.
 */
fun hasZBSSplitFixPriceModelDiff(old: ZBSSplitFixPriceModel, model: ZBSSplitFixPriceModel): Boolean {
    return old.orderNO != model.orderNO ||
            !old.price.equalsAsPrice(model.price) ||
            old.customerNode != model.customerNode ||
            old.fixType != model.fixType ||
            old.orderTotalPrice.compareTo(model.orderTotalPrice) != 0 ||
            old.customerCount != model.customerCount ||
            old.canDelete != model.canDelete ||
            old.orderNO != model.orderNO ||
            old.status != model.status ||
            old.paymentStatus != model.paymentStatus ||
            old.mergeNum != model.mergeNum ||
            old.shareEquallyCount != model.shareEquallyCount ||
            old.type != model.type
}

/**
 * 是否修改了商品
 * 这里不比较price【单项】
 */
fun hasDishModifyWithoutPrice(
    old: OrderInfoBean.OrderGoodsBean,
    bean: OrderInfoBean.OrderGoodsBean,
    ignoreAttrOrder: Boolean = true
) = old.quantity != bean.quantity ||
        hasFractionDiff(old.fractionNum, bean.fractionNum) ||
        old.weightUnitId != bean.weightUnitId ||
        old.weightUnit != bean.weightUnit ||
        old.weightCnName != bean.weightCnName ||
        old.goodsWeight?.toBigDecimalOrNull()?.stripTrailingZeros() != bean.goodsWeight?.toBigDecimalOrNull()?.stripTrailingZeros() ||
        old.skuId != bean.skuId ||
        hasAttrListModifyWithoutPrice(old.attrEntityList, bean.attrEntityList, ignoreAttrOrder)

/**
 * Grouping rather than keying lets two attributes with the same display name and action both be
 * matched, as a multiset. Example: empty kitchenName, name "Spicy", actionType 1 gives the key
 * "Spicy###1"; ifEmpty turns an empty kitchenName into null so the elvis falls back to name.
 */
fun hasAttrListModifyWithoutPrice(
    oldList: List<AttrEntity>?,
    newList: List<AttrEntity>?,
    ignoreAttrOrder: Boolean = true
) = hasListDiffUseGroup(
    oldList = oldList, newList = newList,
    keySelector = {
        // 按传菜名（为空时用名称）和操作类型分组
        "${it.kitchenName.ifEmpty { null } ?: it.name}###${it.actionType}"
    },
    ignoreOrder = ignoreAttrOrder,
    itemDiff = { old, entity -> hasAttrModifyWithoutPrice(old, entity) }
)

/**
 * Price is left out entirely. Nested lists are compared with the given ignoreAttrOrder, but the
 * list helper calls this with two arguments, so attributes below the top level always use the
 * default of true.
 */
fun hasAttrModifyWithoutPrice(
    old: AttrEntity,
    entity: AttrEntity,
    ignoreAttrOrder: Boolean = true
): Boolean = old.num != entity.num ||
        old.actionType != entity.actionType ||
        old.name != entity.name ||
        hasAttrListModifyWithoutPrice(old.attrEntityList, entity.attrEntityList, ignoreAttrOrder)
