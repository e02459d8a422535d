/*
 * Reconciles one incoming order's goods list with the rows already stored for that order: it loads
 * the order's non-deleted items, attribute rows and user rows into keyed maps, merges each
 * incoming goods entry into a stored or new entity, and records sales-count changes and validated
 * goods/sku rows in one GoodsProcessResult. Stored items and attributes that no incoming entry
 * matched go through markDeletedItems, with callbacks that soft-delete them and undo counted
 * sales. All state lives in instance fields, so a call reads and adds to the maps and result of
 * that processor instance. initOrderGoodsAndAttrsInDatabase must run before the goods loop, and
 * initGoodsAndSkuRelated before checkGoodsValid, because isGoodsAndSkuExist reads the goods and
 * sku maps it fills.
 */
package com.evrivex.enginelib.business.model.refactor

import android.text.TextUtils
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.bean.OrderInfoBean
import com.evrivex.enginelib.business.model.TransformUtil
import com.evrivex.enginelib.entity.AttrEntity
import com.evrivex.enginelib.entity.GoodsEntity
import com.evrivex.enginelib.entity.OrderAttrItemEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.entity.OrderUserEntity
import com.evrivex.enginelib.entity.SkuEntity
import com.evrivex.enginelib.gen.GoodsEntityDao
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao
import com.evrivex.enginelib.gen.OrderItemEntityDao
import com.evrivex.enginelib.gen.OrderUserEntityDao
import com.evrivex.enginelib.gen.SkuEntityDao
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.util.CommonUtil
import java.math.BigDecimal

class GoodsItemProcessor {
    /**
     * The order's stored, non-deleted items keyed by oPId; a hit means the incoming goods updates
     * that row, a miss means a new OrderItemEntity is built.
     */
    private val orderGoodsEntitiesOfOrderInDatabase = mutableMapOf<String, OrderItemEntity>()
    /**
     * Stored attribute rows of the order keyed by orderAttrId, looked up by an incoming
     * attribute's itemId.
     */
    private val orderAttrEntitiesOfOrderInDatabase = mutableMapOf<String, OrderAttrItemEntity>()
    /**
     * Stored user rows keyed by the oPId of the goods item they belong to.
     */
    private val orderUserEntitiesOfOrderInDatabase = mutableMapOf<String, OrderUserEntity>()
    /**
     * isOrdered() of each stored item taken at load time, before fillInfoFrom overwrites the
     * entities; the attribute delete callback uses it to keep attributes of items already ordered.
     */
    private val goodsOrderedStateBeforeCommit = mutableMapOf<String, Boolean>()

    /**
     * One result per processor; besides the output lists it holds the shop goods and sku maps that
     * isGoodsAndSkuExist reads.
     */
    private val result = GoodsProcessResult()

    /**
     * Merges every goods entry and its attributes, adds sales changes into result, then marks
     * unmatched stored items and attributes; throws IllegalArgumentException from checkGoodsValid,
     * which stops the whole call.
     */
    fun processOrderItem(order: OrderInfoBean, time: Long, msn: String?, token: String?, action: String?, isKiosk: Boolean): GoodsProcessResult {
        val shopId = order.shopId
        val orderId = order.orderId
        // Must run first: every lookup below reads these maps.
        initOrderGoodsAndAttrsInDatabase(shopId, orderId)

        var lastSortPrimary = 0
        // 当kiosk 点餐的时候需要
        if (isKiosk) {
            // Kiosk items newly ordered in this call get sort slots after the highest stored one,
            // e.g. max 30000 gives 40000 to the first and 50000 to the next.
            lastSortPrimary = (orderGoodsEntitiesOfOrderInDatabase.values.maxOfOrNull {
                it.sortPrimary
            } ?: 0) + 10000
        }

        // For this action, items turning delay-saved or ordered are not counted as new sales.
        val shouldIgnoreSalesOfDelayWhenShopOpen = action == "cancel_split_by_food"
        val goodsBeans = order.list
        if (!goodsBeans.isNullOrEmpty()) {
            // Loads goods and sku rows once for the distinct goodsIds so validation needs no query
            // per goods.
            initGoodsAndSkuRelated(shopId, goodsBeans.map { it.goodsId }.distinct(), result)
            for (goods in goodsBeans) {
                // The server oPId wins; localOPid is the fallback.
                val opid = if (goods.oPId.isNullOrEmpty()) {
                    goods.localOPid
                } else {
                    goods.oPId
                }
                // Without any id the entry cannot match a stored row and is inserted as new.
                val orderItemEntityInMemory = if (opid.isNullOrEmpty()) {
                    null
                } else {
                    orderGoodsEntitiesOfOrderInDatabase[opid]
                }
                val isNewInsertGoods = orderItemEntityInMemory == null
                val orderItemEntity = orderItemEntityInMemory ?: OrderItemEntity()
                // Only entries not yet ordered on orders that are not pay-first are checked.
                if (!orderItemEntity.isOrdered() && !order.isPayFirst()) {
                    checkGoodsValid(goods)
                }
                // Sales are counted once, on the change from not saved to delay-saved or ordered;
                // a stored row that was already saved never counts again here, and refunds never
                // count.
                val shouldComputeSalesNum = if (!orderItemEntity.isDelaySavedOrOrdered) {
                    goods.isDelaySavedOrOrdered() && !goods.isRefund() && !shouldIgnoreSalesOfDelayWhenShopOpen
                } else {
                    false
                }
                // These originals are read before fillInfoFrom replaces the entity's fields.
                val isGoodRefunded = orderItemEntity.isRefund
                val originOrderedIsDelay = orderItemEntity.isDelayed
                // Non-null only for a stored delayed row that was already saved, so its counted
                // quantity can be adjusted later.
                val originOrderedQuantity = if (originOrderedIsDelay && orderItemEntity.isDelaySavedOrOrdered) {
                    orderItemEntity.quantity
                } else {
                    null
                }
                // Non-null only for a weighted, saved, non-refund stored row; an unparsable weight
                // gives null.
                val originOrderedWeight = if (orderItemEntity.weightEnable == 1 && orderItemEntity.isDelaySavedOrOrdered && !orderItemEntity.isRefund) {
                    orderItemEntity.goodsWeight.toBigDecimalOrNull()
                } else {
                    null
                }
                // Kiosk sort fields are copied here and written back after fillInfoFrom so the
                // merge cannot change them.
                val fieldDiffKiosk = FieldDiffKiosk(orderItemEntity.sortPrimary, orderItemEntity.sortSecondary, orderItemEntity.withDivider)
                with(TransformUtil) { orderItemEntity.fillInfoFrom(goods) }
                if (isNewInsertGoods) {
                    // Read after fillInfoFrom, so it is the id taken from the incoming goods.
                    result.newAddGoodsOpids.add(orderItemEntity.oPId)
                }
                if (isKiosk) {
                    orderItemEntity.sortPrimary = fieldDiffKiosk.sortPrimary
                    orderItemEntity.sortSecondary = fieldDiffKiosk.sortSecondary
                    orderItemEntity.withDivider = fieldDiffKiosk.withDivider
                }
                orderItemEntity.orderId = order.orderId
                orderItemEntity.shopId = order.shopId
                // A row that was stored as refunded keeps its old terminalUpdatedAt.
                if (!isGoodRefunded) {
                    orderItemEntity.terminalUpdatedAt = time
                }
                orderItemEntity.msn = msn
                orderItemEntity.token = token
                orderItemEntity.terminalCreatedAt = calcCreatedAt(goods.time, time)
                // An empty extInfo becomes "{}" so parsing yields an object that can receive
                // defaults.
                if (TextUtils.isEmpty(goods.extInfo)) {
                    goods.extInfo = "{}"
                }
                val itemExtInfo = GsonUtil.fromJson(goods.extInfo, OrderItemEntity.ItemExtInfo::class.java)
                if (itemExtInfo != null) {
                    if (TextUtils.isEmpty(itemExtInfo.mealSendOperatorName)) {
                        // The default operator name is set only when extInfo has none.
                        if (order.originType == 3 && order.userId == "sys_kiosk") {
                            itemExtInfo.mealSendOperatorName = "Kiosk"
                        } else if (isKiosk) {
                            itemExtInfo.mealSendOperatorName = "Pad"
                        }
                    }
                    // A refund row gets dealMethod 2 only if another entry in the same batch names
                    // this row's oPId as its modifyOriginOrderedId.
                    if (goods.isRefund() && orderItemEntity.dealMethod != 2) { // 退菜且尚未标记 dealMethod = 2
                        val modifyOriginOrderedId = itemExtInfo.modifyOriginOrderedId
                        if (!modifyOriginOrderedId.isNullOrEmpty()) {
                            val isSendInSameBatch = order.list.orEmpty().any { it.modifyOriginOrderedId == orderItemEntity.oPId }
                            //同批一块查询并且发送
                            if (isSendInSameBatch) {
                                orderItemEntity.dealMethod = 2
                            }
                        }
                    }
                    // Serialized again so defaults set above are stored; when parsing returns null
                    // the raw string is kept.
                    orderItemEntity.extInfo = GsonUtil.jsonToString(itemExtInfo)
                } else {
                    orderItemEntity.extInfo = goods.extInfo
                }
                result.goodsList.add(orderItemEntity)
                // A missing or unparsable weight counts as zero.
                val goodsWeightBigDecimal = goods.goodsWeight?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                // Only items counted as new sales get fresh kiosk sort slots; other kiosk items
                // keep the restored values.
                if (shouldComputeSalesNum) {
                    // kiosk 新下单的菜品重新分配排序
                    if (isKiosk) {
                        orderItemEntity.sortPrimary = lastSortPrimary
                        orderItemEntity.sortSecondary = 1000
                        lastSortPrimary += 10000
                    }
                    // Goods totals count quantity only; sku totals count quantity and weight.
                    result.goodsIdSaleNum[goods.goodsId] = (result.goodsIdSaleNum[goods.goodsId] ?: 0L) + goods.quantity
                    result.skuIdSalesNum[goods.skuId] =
                        (result.skuIdSalesNum[goods.skuId] ?: SaleInfo()) + SaleInfo(goods.quantity, goodsWeightBigDecimal)
                    processOrderUserEntity(orderUserEntitiesOfOrderInDatabase, orderItemEntity, goods, time, result, order)
                } else {
                    // Already counted earlier: only the change is added, e.g. stored delayed
                    // quantity 2 now 5 adds 3, and weight 1.5 now 2.0 adds 0.5.
                    if (goods.isDelaySavedOrOrdered() && !goods.isRefund()) {
                        if (originOrderedWeight != null || originOrderedQuantity != null) { // 之前订单为称重|延单计算增量，如果不是，什么都不用改
                            result.skuIdSalesNum[goods.skuId] = (result.skuIdSalesNum[goods.skuId] ?: SaleInfo()) + SaleInfo(
                                originOrderedQuantity?.let { goods.quantity - originOrderedQuantity } ?: 0L,
                                originOrderedWeight?.let { goodsWeightBigDecimal - originOrderedWeight } ?: BigDecimal.ZERO,
                            )
                        }
                    } else if (originOrderedIsDelay && !goods.isDelayed()) {
                        if (originOrderedWeight != null || originOrderedQuantity != null) { // 之前订单为称重|延单减去量，如果不是，什么都不用改
                            result.skuIdSalesNum[goods.skuId] = (result.skuIdSalesNum[goods.skuId] ?: SaleInfo()) + SaleInfo(
                                originOrderedQuantity?.let { -originOrderedQuantity } ?: 0L,
                                originOrderedWeight?.negate() ?: BigDecimal.ZERO
                            )
                        }
                    }
                }
                // Attributes take the same new-sales flag so their sales are counted together with
                // their item.
                goods.attrEntityList?.forEach {
                    processAttrItem(it, orderItemEntity, null, shouldComputeSalesNum, time, isGoodRefunded, result)
                }
            }
        }

        // 标记指定订单商品的本地删除字段
        markDeletedItems(
            orderItems = orderGoodsEntitiesOfOrderInDatabase.values,
            existingRelation = result.goodsList.associateBy { it.oPId },
            idGetter = { it.oPId },
            deleteTime = time,
            totalList = result.goodsList,
            onBeforeDelete = { orderItemEntity ->
                if (!orderItemEntity.isOrdered()) {
                    // Runs for stored items that are not ordered; a delayed one had its sales
                    // counted, so they are taken back.
                    if (orderItemEntity.delaySendTime > 0) {
                        // 这种直接删除，延单后的菜品被删除之后, skuEntity 也需要一个过程数据
                        if (result.skuDeletedEntitiesOfShop[orderItemEntity.skuId] == null) {
                            // The sku row is cached in skuDeletedEntitiesOfShop once per skuId,
                            // even though the goods list may no longer hold it.
                            val skuEntity = EngineHelper.getInstance().daoSession.skuEntityDao.queryBuilder().where(
                                SkuEntityDao.Properties.ShopId.eq(order.shopId),
                                SkuEntityDao.Properties.GoodsId.`in`(orderItemEntity.goodsId),
                                SkuEntityDao.Properties.SkuId.`in`(orderItemEntity.skuId),
                                SkuEntityDao.Properties.IsDeleted.eq(0)
                            ).unique()
                            if (skuEntity != null) {
                                result.skuDeletedEntitiesOfShop[orderItemEntity.skuId] = skuEntity
                            }
                        }
                        // E.g. quantity 3 and weight 0.8 add SaleInfo(-3, -0.8); an unparsable
                        // weight subtracts nothing.
                        result.skuIdSalesNum[orderItemEntity.skuId] = (result.skuIdSalesNum[orderItemEntity.skuId] ?: SaleInfo()) +
                                SaleInfo(
                                    -orderItemEntity.quantity,
                                    orderItemEntity.goodsWeight?.toBigDecimalOrNull()?.multiply(BigDecimal.valueOf(-1)) ?: BigDecimal.ZERO
                                )
                    }
                    // Soft delete only; ordered items are left unchanged by this callback.
                    orderItemEntity.isDeleted = 1
                    orderItemEntity.deletedAt = time
                    orderItemEntity.isUpdated = 1
                    orderItemEntity.terminalUpdatedAt = time
                }
            },
        )

        // 标记指定订单商品属性(修改/加料)的本地删除字段
        markDeletedItems(
            orderItems = orderAttrEntitiesOfOrderInDatabase.values,
            existingRelation = result.goodsAttrList.associateBy { it.itemId },
            idGetter = { it.orderAttrId },
            deleteTime = time,
            totalList = result.goodsAttrList,
            onBeforeDelete = {
                // 提交前已下单商品的属性保留
                var shouldDelAttr = true
                if (it.itemId == it.orderAttrId) {
                    // For a row whose itemId equals its orderAttrId, the owning goods item is
                    // looked up through the attribute's parent chain.
                    val goods = findGoodsEntityByAttrOpId(it.oPId)
                    if (goods != null) {
                        // The attribute is kept only when its goods item was ordered at load time;
                        // an unknown or false state deletes it.
                        shouldDelAttr = goodsOrderedStateBeforeCommit[goods.oPId] == null || !goodsOrderedStateBeforeCommit[goods.oPId]!!
                    }
                }
                if (shouldDelAttr) {
                    it.isDeleted = 1
                    it.deletedAt = time
                    it.isUpdated = 1
                    it.terminalUpdatedAt = time
                }
            },
        )

        return result
    }

    private fun findGoodsEntityByAttrOpId(attrOPId: String): OrderItemEntity? {
        // attrOPId may be another attribute's id for a nested attribute, whose oPId is then used;
        // otherwise it is taken as a goods oPId. Only one level is resolved.
        return orderGoodsEntitiesOfOrderInDatabase[orderAttrEntitiesOfOrderInDatabase[attrOPId]?.oPId ?: attrOPId]
    }

    private fun checkGoodsValid(goods: OrderInfoBean.OrderGoodsBean) {
        // Checks run in order and the first failure throws.
        if (goods.goodsId.isNullOrEmpty()) {
            throw IllegalArgumentException("goodsId is null or empty")
        }
        if (goods.skuId.isNullOrEmpty()) {
            throw IllegalArgumentException("skuId is null or empty")
        }
        if (!isGoodsAndSkuExist(goods.goodsId, goods.skuId)) {
            throw IllegalArgumentException("goodsId : ${goods.goodsId} or skuId : ${goods.skuId} is not exist")
        }
    }

    /**
     * Merges one attribute and, by recursion, its sub-attributes into stored or new rows and adds
     * their sales when the parent item is newly counted.
     */
    private fun processAttrItem(
        currentAttrItem: AttrEntity,
        parentOrderItem: OrderItemEntity,
        parentAttr: AttrEntity?,
        isNewOrderedItem: Boolean,
        time: Long,
        isGoodRefunded: Boolean,
        result: GoodsProcessResult,
    ) {
        // A blank itemId gets a new id, written back to the source so sub-attributes can link to
        // it as their oPId.
        val itemId = currentAttrItem.itemId.takeUnless { it.isNullOrEmpty() } ?: CommonUtil.createId()
        val orderAttrItemEntity = orderAttrEntitiesOfOrderInDatabase[itemId] ?: OrderAttrItemEntity()
        currentAttrItem.itemId = itemId
        with(TransformUtil) { orderAttrItemEntity.fillInfoFrom(currentAttrItem) }
        // Sequence is renewed while the parent is not ordered, or when it was never set; ordered
        // items keep theirs.
        if (!parentOrderItem.isOrdered() || orderAttrItemEntity.sequence == 0L) {
            orderAttrItemEntity.sequence = CommonUtil.createSequence()
        }
        orderAttrItemEntity.orderId = parentOrderItem.orderId
        // Nested attributes link to the parent attribute's itemId, top-level ones to the goods
        // oPId.
        orderAttrItemEntity.oPId = parentAttr?.itemId ?: parentOrderItem.oPId
        orderAttrItemEntity.shopId = parentOrderItem.shopId
        orderAttrItemEntity.dishType = parentOrderItem.dishType
        orderAttrItemEntity.quitDishReason = parentOrderItem.quitDishReason
        // This overload takes the new-sales flag too, unlike the goods call above.
        orderAttrItemEntity.terminalCreatedAt = calcCreatedAt(isNewOrderedItem, currentAttrItem.terminalCreatedAt, time)
        if (!isGoodRefunded) {
            orderAttrItemEntity.terminalUpdatedAt = time
        }

        result.goodsAttrList.add(orderAttrItemEntity)

        if (isNewOrderedItem) {
            // E.g. item quantity 2, parent attribute num 3, this num 1 gives 6; a top-level
            // attribute uses 1 for the parent.
            val attrSales = parentOrderItem.quantity * (parentAttr?.num ?: 1L) * currentAttrItem.num
            result.attrSalesNum[currentAttrItem.attrId] = (result.attrSalesNum[currentAttrItem.attrId] ?: 0L) + attrSales
        }

        // Recursion stops where the list is null.
        val subAttrs = currentAttrItem.attrEntityList ?: return
        for (subAttr in subAttrs) {
            processAttrItem(subAttr, parentOrderItem, currentAttrItem, isNewOrderedItem, time, isGoodRefunded, result)
        }
    }

    /**
     * Loads only non-deleted rows of this shop and order.
     */
    private fun initOrderGoodsAndAttrsInDatabase(shopId: String, orderId: String) {
        val daoSession = EngineHelper.getInstance().daoSession
        orderGoodsEntitiesOfOrderInDatabase.putAll(
            daoSession.orderItemEntityDao.queryBuilder().where(
                OrderItemEntityDao.Properties.ShopId.eq(shopId),
                OrderItemEntityDao.Properties.OrderId.eq(orderId),
                OrderItemEntityDao.Properties.IsDeleted.eq(0)
            ).list().onEach {
                // Taken here, before any merge changes the entities.
                goodsOrderedStateBeforeCommit[it.oPId] = it.isOrdered()
            }.associateBy { entity ->
                entity.oPId
            }
        )
        orderAttrEntitiesOfOrderInDatabase.putAll(
            daoSession.orderAttrItemEntityDao.queryBuilder().where(
                OrderAttrItemEntityDao.Properties.ShopId.eq(shopId),
                OrderAttrItemEntityDao.Properties.OrderId.eq(orderId),
                OrderAttrItemEntityDao.Properties.IsDeleted.eq(0)
            ).list().associateBy { entity ->
                entity.orderAttrId
            }
        )

        // associateBy keeps the last row when several share an oPId.
        orderUserEntitiesOfOrderInDatabase.putAll(
            daoSession.orderUserEntityDao.queryBuilder().where(
                OrderUserEntityDao.Properties.OrderId.eq(orderId),
                OrderUserEntityDao.Properties.ShopId.eq(shopId),
                OrderUserEntityDao.Properties.IsDeleted.eq(0)
            ).list().associateBy {
                it.oPId
            }
        )
    }

    /**
     * Fills the result's goods map by goodsId and groups sku rows by goodsId for
     * isGoodsAndSkuExist.
     */
    private fun initGoodsAndSkuRelated(shopId: String, goodsIds: List<String>, goodsProcessResult: GoodsProcessResult) {
        val daoSession = EngineHelper.getInstance().daoSession
        val goodsEntities = daoSession.goodsEntityDao.queryBuilder().where(
            GoodsEntityDao.Properties.ShopId.eq(shopId),
            GoodsEntityDao.Properties.GoodsId.`in`(goodsIds),
            GoodsEntityDao.Properties.IsDeleted.eq(0),
        ).list()
        goodsProcessResult.goodsEntitiesOfShop.putAll(goodsEntities.associateBy { it.goodsId })

        val skuEntities = daoSession.skuEntityDao.queryBuilder().where(
            SkuEntityDao.Properties.ShopId.eq(shopId),
            SkuEntityDao.Properties.GoodsId.`in`(goodsIds),
            SkuEntityDao.Properties.IsDeleted.eq(0),
        ).list()

        val skuEntityMap = mutableMapOf<String, MutableList<SkuEntity>>()
        for (sku in skuEntities) {
            skuEntityMap.getOrPut(sku.goodsId) { mutableListOf() }.add(sku)
        }
        goodsProcessResult.skuEntitiesOfShop.putAll(skuEntityMap)
    }

    /**
     * True only when the goods row was loaded and one of its skus has this skuId.
     */
    private fun isGoodsAndSkuExist(goodsId: String, skuId: String): Boolean {
        if (goodsId !in result.goodsEntitiesOfShop) {
            return false
        }
        val skuEntityList = result.skuEntitiesOfShop[goodsId] ?: return false
        return skuEntityList.any { it.skuId == skuId }
    }

    private fun processOrderUserEntity(
        goodsItemUserMapInDatabase: Map<String, OrderUserEntity>,
        orderItemEntity: OrderItemEntity,
        goods: OrderInfoBean.OrderGoodsBean,
        time: Long,
        result: GoodsProcessResult,
        order: OrderInfoBean
    ) {
        // A new user row is added when none is stored or the stored quantity equals the incoming
        // one; otherwise the stored row takes the new quantity.
        val userEntity = goodsItemUserMapInDatabase[orderItemEntity.oPId]
        if (userEntity == null || userEntity.quantity == goods.quantity) {
            result.goodsUserList.add(
                OrderUserEntity().apply {
                    orderProductUserId = CommonUtil.createId()
                    userId = order.userId
                    username = order.username
                    orderId = order.orderId
                    oPId = orderItemEntity.oPId
                    shopId = order.shopId
                    terminalCreatedAt = time
                    quantity = goods.quantity
                    isUpdated = 1
                }
            )
        } else {
            userEntity.quantity = goods.quantity
            userEntity.isUpdated = 1
            userEntity.terminalUpdatedAt = time
            result.goodsUserList.add(userEntity)
        }
    }

    /**
     * Delayed means a delaySendTime after zero.
     */
    private val OrderItemEntity.isDelayed get() = this.delaySendTime > 0

    /**
     * Saved counts as ordered, or delayed with a non-blank oPId.
     */
    private val OrderItemEntity.isDelaySavedOrOrdered get() = isOrdered() || (delaySendTime > 0 && !oPId.isNullOrEmpty())

    /**
     * Compares the dishType number with the REFUND ordinal.
     */
    private val OrderItemEntity.isRefund get() = this.dishType.toInt() == DishType.REFUND.ordinal

    /**
     * Output of processOrderItem; inner, so it belongs to the processor instance that fills it.
     */
    inner class GoodsProcessResult {
        val goodsList = mutableListOf<OrderItemEntity>()
        val goodsAttrList = mutableListOf<OrderAttrItemEntity>()
        val goodsUserList = mutableListOf<OrderUserEntity>()

        val goodsIdSaleNum = mutableMapOf<String, Long>()
        /**
         * Summed quantity and weight per skuId; values can be negative when amounts are taken
         * back.
         */
        val skuIdSalesNum = mutableMapOf<String, SaleInfo>()
        val attrSalesNum = mutableMapOf<String, Long>()

        val goodsEntitiesOfShop = mutableMapOf<String, GoodsEntity>()
        val skuEntitiesOfShop = mutableMapOf<String, MutableList<SkuEntity>>()
        /**
         * Sku rows for delayed items removed in this call, keyed by skuId.
         */
        val skuDeletedEntitiesOfShop = mutableMapOf<String, SkuEntity>()
        /**
         * oPIds of entries that matched no stored row.
         */
        val newAddGoodsOpids = mutableListOf<String>()
    }

    // 在 fillInfoFrom 覆盖前暂存 kiosk 排序字段
    data class FieldDiffKiosk(var sortPrimary: Int = 0, var sortSecondary: Int = 0, var withDivider: Boolean = false)

    /**
     * plus changes the left operand and returns it, so map[key] ?: SaleInfo() plus another adds
     * both quality and weight into the stored instance.
     */
    data class SaleInfo(var quality: Long = 0L, var weight: BigDecimal = BigDecimal.ZERO) {
        operator fun plus(other: SaleInfo): SaleInfo {
            return this.apply {
                this.quality += other.quality
                this.weight += other.weight
            }
        }
    }
}
