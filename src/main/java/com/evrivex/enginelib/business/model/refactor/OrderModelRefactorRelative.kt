/*
 * Extension predicates and small helpers for orders, order items and split sub-orders, used by the
 * split-order and payment processing code. Each predicate compares a raw numeric field against a
 * fixed number, an OrderStatusEnum status, or the ordinal of a local enum (OrderOriginType,
 * GoodsSaveStatus, DishType). Because ordinals are used, reordering those enum constants changes
 * which stored values match. The item helpers read and rewrite the JSON held in extInfo, and
 * markDeletedItems and calcCreatedAt are shared by the processors when building rows to persist.
 */
package com.evrivex.enginelib.business.model.refactor

import com.evrivex.enginelib.business.bean.OrderInfoBean
import com.evrivex.enginelib.business.bean.OrderSplitCustomerBean
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.kernel.util.GsonUtil

fun OrderSplitCustomerBean.isSplitByGoods(): Boolean = splitType.toInt() == 1
fun OrderSplitCustomerEntity.isSplitByGoods(): Boolean = splitType.toInt() == 1
fun OrderInfoBean.isSplitByGoods() = splitType.toInt() == 1

/**
 * With the constant order in OrderOriginType, this matches originType 1 or 4; STATION (0), QR_CODE
 * and KIOSK orders give false.
 */
fun OrderInfoBean.isFromOnline(): Boolean = originType == OrderOriginType.ONLINE_REAL.ordinal || originType == OrderOriginType.ONLINE_VIRTUAL.ordinal

fun OrderInfoBean.isFromOnlineVirtual(): Boolean = originType == OrderOriginType.ONLINE_VIRTUAL.ordinal

fun OrderInfoBean.isFromKiosk(): Boolean = originType == OrderOriginType.KIOSK.ordinal

fun OrderInfoBean.isFromQrCode(): Boolean = originType == OrderOriginType.QR_CODE.ordinal

fun OrderInfoBean.isCompleted() = status.toInt() == OrderStatusEnum.COMPLETED.status

fun OrderInfoBean.isCanceled() = status.toInt() == OrderStatusEnum.CANCELED.status

fun OrderInfoBean.OrderGoodsBean.isSaved() = saveStatus == GoodsSaveStatus.SAVED.ordinal

fun OrderInfoBean.OrderGoodsBean.isOrdered() = saveStatus == GoodsSaveStatus.ORDERED.ordinal

/**
 * True when the item is ORDERED, or when it has a positive delaySendTime and a non-empty oPId, so
 * a delayed item counts even while not yet ordered.
 */
fun OrderInfoBean.OrderGoodsBean.isDelaySavedOrOrdered() = saveStatus == GoodsSaveStatus.ORDERED.ordinal || (delaySendTime > 0 && !oPId.isNullOrEmpty())

fun OrderInfoBean.OrderGoodsBean.isRefund() = dishType.toInt() == DishType.REFUND.ordinal

fun OrderInfoBean.OrderGoodsBean.isDelayed() = delaySendTime > 0

fun OrderItemEntity.isOrdered() = saveStatus == GoodsSaveStatus.ORDERED.ordinal

fun OrderInfoBean.isPayFirst() = paymentSequence == 1

fun OrderItemEntity.isDelaySavedOrOrdered() = saveStatus == GoodsSaveStatus.ORDERED.ordinal || (delaySendTime > 0 && !oPId.isNullOrEmpty())

/**
 * Parses extInfo on every call, so the returned object is a fresh copy; changes to it are lost
 * unless written back through modifyExt.
 */
fun OrderInfoBean.OrderGoodsBean.ext() = GsonUtil.fromJson(extInfo, OrderItemEntity.ItemExtInfo::class.java)

/**
 * The ext object is chosen in this order: the given origin, then the parsed extInfo, then a new
 * ItemExtInfo. The block edits it, and the whole object is then serialised back over extInfo.
 */
fun OrderInfoBean.OrderGoodsBean.modifyExt(origin: OrderItemEntity.ItemExtInfo? = null, block: ((OrderItemEntity.ItemExtInfo) -> Unit)? = null) {
    val ext = origin ?: ext() ?: OrderItemEntity.ItemExtInfo()
    block?.invoke(ext)
    extInfo = GsonUtil.jsonToString(ext)
}

/**
 * Both the getter and the setter parse extInfo again, so each assignment rewrites the full JSON
 * with only modifyOriginOrderedId changed.
 */
var OrderInfoBean.OrderGoodsBean.modifyOriginOrderedId: String?
    get() = ext()?.modifyOriginOrderedId
    set(value) {
        modifyExt {
            it.modifyOriginOrderedId = value
        }
    }

/**
 * Appends to totalList every item whose id is null or absent from existingRelation, calling
 * onBeforeDelete on it first. Callers build existingRelation from totalList before the call, so
 * the appended items do not affect the lookup.
 */
fun <T> markDeletedItems(
    orderItems: Collection<T>,
    existingRelation: Map<String, T>,
    idGetter: (T) -> String?,
    deleteTime: Long,
    totalList: MutableList<T>,
    onBeforeDelete: (T) -> Unit
) {
    orderItems.forEach { item ->
        val id = idGetter(item)
        if (id == null || existingRelation[id] == null) {
            onBeforeDelete(item)
            totalList.add(item)
        }
    }
}

/**
 * For a new record the fallback is always used; otherwise a non-positive origin also falls back,
 * e.g. (false, 0, 500) gives 500 and (false, 300, 500) gives 300.
 */
fun calcCreatedAt(isNew: Boolean, origin: Long, fallback: Long): Long =
    if (isNew) fallback
    else origin.takeIf { it > 0 } ?: fallback

fun calcCreatedAt(origin: Long, fallback: Long): Long =
    origin.takeIf { it > 0 } ?: fallback
