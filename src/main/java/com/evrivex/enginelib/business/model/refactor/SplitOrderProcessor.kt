/*
 * Turns a split order's customer sub-orders and their items from an OrderInfoBean into
 * OrderSplitCustomerEntity and OrderSplitItemEntity rows, and rebalances sub-order amounts for
 * orders split by amount. processSplitOrder first loads the stored, non-deleted split rows into
 * two maps. It then rebalances open by-amount splits in place on the bean and converts each split
 * and item, reusing any stored entity with the same id. Once every split has finished it rolls
 * their totals and statuses up into the OrderEntity, and finally marks stored rows missing from
 * this commit as deleted. The kiosk path skips conversion and only rebalances stored rows.
 */
package com.evrivex.enginelib.business.model.refactor

import com.evrivex.enginelib.business.bean.OrderInfoBean
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.common.utils.StringUtils.toBD
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.bean.OrderSplitCustomerBean
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.model.OrderModelHelper2
import com.evrivex.enginelib.business.model.TransformUtil.Companion.fillInfoFrom
import com.evrivex.enginelib.calculator.CacheModel
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderGoodsTaxEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.entity.OrderSplitItemEntity
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao
import com.evrivex.enginelib.gen.OrderSplitItemEntityDao
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal

/**
 * Companion to isSplitByGoods; splitType 0 marks an order that is not split at all.
 */
fun OrderInfoBean.isSplitByAmount() = splitType.toInt() == 2

class SplitOrderProcessor {
    /**
     * Output of one processing run. Each list holds both the rows converted from the bean and,
     * appended after them, the stored rows marked deleted, told apart by isDeleted.
     */
    inner class SplitOrderProcessResult {
        val splitOrderEntities = mutableListOf<OrderSplitCustomerEntity>()
        val splitOrderItemEntities = mutableListOf<OrderSplitItemEntity>()
    }

    /**
     * Stored rows keyed by customerId and item rows keyed by itemId, filled by initDataInDatabase.
     * The transform methods reuse these entities so an update keeps the stored row. Nothing clears
     * the maps, so a second processSplitOrder on the same instance still holds rows loaded by the
     * first.
     */
    private val splitOrdersInDatabase = mutableMapOf<String, OrderSplitCustomerEntity>()
    private val splitOrderItemsInDatabase = mutableMapOf<String, OrderSplitItemEntity>()

    /**
     * The order of steps matters: rebalancing edits the bean's customerList before conversion, so
     * adjusted prices flow into the entities, and deletion marking runs last so it can compare
     * against the full set of converted rows.
     */
    fun processSplitOrder(
        orderEntity: OrderEntity,
        orderInfoBean: OrderInfoBean,
        time: Long,
        msn: String
    ): SplitOrderProcessResult {
        val result = SplitOrderProcessResult()
        //初始化数据库中原本的数据
        initDataInDatabase(orderInfoBean)

        // For a non-split order no rows are converted, so the deletion passes below mark every
        // stored split and split item of the order as deleted.
        if (orderInfoBean.splitType.toInt() != 0) {//分单订单
            if (orderInfoBean.isCompleted().not() && orderInfoBean.isCanceled().not() && orderInfoBean.isSplitByAmount()) {//按金额分单
                val newSplitList = orderInfoBean.customerList
                // Short-circuiting keeps the log to runs where amounts were actually
                // redistributed.
                if (newSplitList?.isNotEmpty() == true && updateSplitOrderPriceIfNeeded(orderInfoBean)) {
                    LogReport.i(LogModuleEnum.ORDER.descriptionZh, LogModuleEnum.ORDER.descriptionEn,
                        GsonUtil.jsonToString(mapOf(
                            "Scene" to "SplitOrderProcessor.processSplitOrder",
                            "newSplitList" to newSplitList,
                        )), LogModuleEnum.ORDER)
                }
            }
            processSplitOrderInthisCommit(orderInfoBean, result, msn, time, orderEntity)
        }

        // Stored splits whose customerId is not among this commit's entities are flagged deleted
        // and appended to the same result list; if two entities share a customerId, associateBy
        // keeps the last.
        val splitOrdersInDatabaseUsedForOtherType = splitOrdersInDatabase.values
        val splitOrdersInThisCommitUsedForOtherType = result.splitOrderEntities.associateBy { it.customerId }
        markDeletedItems(
            orderItems = splitOrdersInDatabaseUsedForOtherType,
            existingRelation = splitOrdersInThisCommitUsedForOtherType,
            idGetter = { it.customerId },
            deleteTime = time,
            totalList = result.splitOrderEntities
        ) { entity ->
            entity.isDeleted = 1
            entity.isUpdated = 1
            entity.terminalUpdatedAt = time
        }

        // Same deletion pass for split items, matched by itemId.
        val splitOrderItemsInDatabaseUsedForOtherType = splitOrderItemsInDatabase.values
        val splitOrderItemsInThisCommitUsedForOtherType = result.splitOrderItemEntities.associateBy { it.itemId }
        markDeletedItems(
            orderItems = splitOrderItemsInDatabaseUsedForOtherType,
            existingRelation = splitOrderItemsInThisCommitUsedForOtherType,
            idGetter = { it.itemId },
            deleteTime = time,
            totalList = result.splitOrderItemEntities
        ) { entity ->
            entity.isDeleted = 1
            entity.isUpdated = 1
            entity.terminalUpdatedAt = time
        }
        return result
    }

    /**
     * Kiosk path: reads the stored splits directly rather than the bean's customerList and only
     * repairs their amounts. It does not convert items, roll up the main order or mark deletions,
     * and it returns only the entities it changed.
     */
    fun processSplitOrderKiosk(
        order: OrderInfoBean,
        time: Long,
        msn: String
    ): SplitOrderProcessResult {
        val result = SplitOrderProcessResult()
        // Finished orders and orders not split by amount are returned with empty lists.
        if (order.isCompleted() || order.isCanceled() || !order.isSplitByAmount()) {
            return result
        }
        //金额分单修复未修改成功的金额
        val queryBuilder = EngineHelper.instance.daoSession.orderSplitCustomerEntityDao.queryBuilder()
        val splitCustomerList = queryBuilder.where(
            OrderSplitCustomerEntityDao.Properties.ShopId.eq(order.shopId),
            OrderSplitCustomerEntityDao.Properties.OrderId.eq(order.orderId),
            OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0)
        ).list()
        // Amounts are reconciled against the main order's price, using the entity overload, which
        // also stamps each adjusted row.
        val mainTotalPrice = order.price.toBD()
        val updatedSplitOrders = updateSplitOrderPriceIfNeeded(
            mainTotalPrice = mainTotalPrice,
            splitOrderList = splitCustomerList,
            msn = msn,
            time = time)
        if (updatedSplitOrders.isNotEmpty()) {
            LogReport.i(LogModuleEnum.ORDER.descriptionZh, LogModuleEnum.ORDER.descriptionEn,
                GsonUtil.jsonToString(mapOf(
                    "Scene" to "SplitOrderProcessor.processSplitOrderKiosk",
                    "updatedSplitOrders" to updatedSplitOrders,
                )), LogModuleEnum.ORDER)
        }
        result.splitOrderEntities.addAll(updatedSplitOrders)
        return result
    }

    /**
     * 子单金额之和与主单金额不一致时，重新分摊可编辑子单的金额
     *
     * @param orderInfoBean
     * @return 返回 true 表示已重新分摊
     */
    private fun updateSplitOrderPriceIfNeeded(orderInfoBean: OrderInfoBean): Boolean {
        // Splits count as locked when flagged isFixedAmount or not editable, and their totals are
        // reserved first. The rest of the main price is then spread over editable splits weighted
        // by mergeNum, with the last one taking the rounding remainder.
        val splitList = orderInfoBean.customerList ?: listOf()
        if (splitList.isEmpty()) {
            return false
        }
        val mainTotalPrice = orderInfoBean.price.toBD()
        var totalOfSubOrders = BigDecimal.ZERO
        var totalOfFixedAmountSplits = BigDecimal.ZERO
        var splitsToAdjust = mutableListOf<OrderSplitCustomerBean>()
        var countOfSplitsToAdjust = 0
        for (split in splitList) {
            val tempTotalPrice = split.totalPrice.toBD()
            totalOfSubOrders = totalOfSubOrders.add(tempTotalPrice)
            if (split.isFixedAmount || !with(OrderSplitCustomerBeanExt) { split.isEditable() }) {
                totalOfFixedAmountSplits = totalOfFixedAmountSplits.add(tempTotalPrice)
                continue
            }
            countOfSplitsToAdjust += split.mergeNum
            splitsToAdjust.add(split)
        }
        // compareTo ignores scale, so "10.0" and "10.00" count as equal and cause no adjustment.
        if (totalOfSubOrders.compareTo(mainTotalPrice) == 0) { // 没有误差
            return false
        }

        // 有误差
        val floatingBalance = mainTotalPrice.subtract(totalOfFixedAmountSplits)
        if (splitsToAdjust.isNotEmpty()) {
            // Per-head share rounded half up to two decimals, e.g. 10.00 over a mergeNum total of
            // 3 gives 3.33.
            val avgPrice = floatingBalance.divide(BigDecimal(countOfSplitsToAdjust), 2, BigDecimal.ROUND_HALF_UP)
            // Remainder for the last split: balance minus the share times every other split's
            // heads. Continuing the example, with mergeNum 2 then 1 the first split gets 6.66 and
            // the last gets 10.00 - 3.33 × 2 = 3.34, so the sum is exactly 10.00.
            var surplus = floatingBalance.subtract(avgPrice.multiply(BigDecimal(countOfSplitsToAdjust - splitsToAdjust.last().mergeNum)))
            splitsToAdjust.forEachIndexed { index, split ->
                split.totalPrice = if (index == splitsToAdjust.size - 1) {
                    surplus.toString()
                } else {
                    avgPrice.multiply(BigDecimal(split.mergeNum)).toString()
                }
                // price is kept equal to totalPrice for every adjusted split.
                split.price = split.totalPrice
            }
        }
        // Returns true whenever the sums differed, even if every split was locked and nothing was
        // changed.
        return true
    }

    private fun updateSplitOrderPriceIfNeeded(
        mainTotalPrice: BigDecimal,
        splitOrderList: List<OrderSplitCustomerEntity>,
        msn: String,
        time: Long
    ): List<OrderSplitCustomerEntity> {
        // Entity twin of the bean overload above, with the same arithmetic. It differs in that it
        // stamps each adjusted entity with markUpdated and returns the adjusted entities instead
        // of a flag.
        if (splitOrderList.isEmpty()) {
            return listOf()
        }

        var totalOfSubOrders = BigDecimal.ZERO
        var totalOfFixedAmountSplits = BigDecimal.ZERO
        val splitsToAdjust = mutableListOf<OrderSplitCustomerEntity>()
        var countOfSplitsToAdjust = 0
        for (split in splitOrderList) {
            val tempTotalPrice = split.totalPrice.toBD()
            totalOfSubOrders = totalOfSubOrders.add(tempTotalPrice)
            if (split.isFixedAmount || !with(OrderSplitCustomerEntityExt) { split.isEditable() }) {
                totalOfFixedAmountSplits = totalOfFixedAmountSplits.add(tempTotalPrice)
                continue
            }
            countOfSplitsToAdjust += split.mergeNum
            splitsToAdjust.add(split)
        }

        if (totalOfSubOrders.compareTo(mainTotalPrice) == 0) { // 没有误差
            return emptyList()
        }
        val floatingBalance = mainTotalPrice.subtract(totalOfFixedAmountSplits)
        if (splitsToAdjust.isNotEmpty()) {
            val avgPrice = floatingBalance.divide(BigDecimal(countOfSplitsToAdjust),2, BigDecimal.ROUND_HALF_UP)
            var surplus = floatingBalance.subtract(avgPrice.multiply(BigDecimal(countOfSplitsToAdjust - splitsToAdjust.last().mergeNum)))
            splitsToAdjust.forEachIndexed { index, split ->
                split.totalPrice = if (index == splitsToAdjust.size - 1) {
                    surplus.toString()
                } else {
                    avgPrice.multiply(BigDecimal(split.mergeNum)).toString()
                }
                split.price = split.totalPrice
                with(OrderSplitCustomerEntityExt) { split.markUpdated(msn, time) }
            }
        }
        // Empty when the sums already matched or no split was editable.
        return splitsToAdjust
    }

    /**
     * 用于处理正常的分单
     *
     * @param orderInfoBean 单个订单信息
     * @param result 存储要单个订单分单的结果，输出参数
     * @param msn 本精灵的创建或修改时间 MSN
     * @param time 当前时间戳（毫秒）
     * @param orderEntity 主单对象，包含订单的最新状态，输出参数。
     */
    private fun processSplitOrderInthisCommit(
        orderInfoBean: OrderInfoBean,
        result: SplitOrderProcessResult,
        msn: String,
        time: Long,
        orderEntity: OrderEntity
    ) {
        // 所有子单都已结束时才汇总到主单
        var statusAreTheSame = orderInfoBean.customerList.isNullOrEmpty().not()
        // These accumulators sum only non-canceled splits and are written to the main order only
        // when every sampled split has finished.
        var actualTotalPrice = BigDecimal("0")
        var taxTotalPrice = BigDecimal("0")
        var discountTotalPrice = BigDecimal("0")
        var tipTotalPrice = BigDecimal("0")
        var tipGTotalPrice = BigDecimal("0")
        var totalPrice = BigDecimal("0")
        // Index of the last split carrying any payment record, or -1 when none does or the list is
        // null.
        val lastIndexOfPaied = orderInfoBean.customerList?.indexOfLast { it.paymentRecordList.isNullOrEmpty().not() } ?: -1
        // Whether the main order itself is already completed or canceled.
        val isMainOrderFinish = orderInfoBean.isCompleted() || orderInfoBean.isCanceled()
        val totalGoodsTaxList = mutableListOf<OrderGoodsTaxEntity>()
        val type = object : TypeToken<List<OrderGoodsTaxEntity>>() {}.type
        val statusSet = LinkedHashSet<Int>()
        val paymentStatusSet = LinkedHashSet<Int>()
        // A null customerList returns before anything is written, leaving the main order
        // untouched.
        for ((index, orderCustomerBean) in (orderInfoBean.customerList ?: return).withIndex()) {
            //主单已结束时，跳过最后一笔付款之后没有品项的按品项子单
            if (isMainOrderFinish && orderCustomerBean.isSplitByGoods() && orderCustomerBean.goodsList.isNullOrEmpty() && index > lastIndexOfPaied) {
                // A skipped split produces no entity, so its stored row, if any, is later marked
                // deleted by processSplitOrder.
                continue
            }
            // Each split row takes the main order's creation time, not its own.
            val entity = transformToCustomerEntity(orderCustomerBean, msn, time, orderEntity.terminalCreatedAt)
            result.splitOrderEntities.add(entity)
            orderCustomerBean.goodsList?.forEach { goods ->
                result.splitOrderItemEntities.add(transformToSplitItemEntity(
                    goods = goods,
                    msn = msn,
                    time = time,
                    orderSplitBean = orderCustomerBean
                ))
            }
            // Statuses and sums are gathered only while every split seen so far has finished. Once
            // one has not, later splits are still converted but no longer sampled, and the main
            // order gets no rollup.
            if (statusAreTheSame) {
                // By-goods splits with no goods do not add to the status sets, so empty shells
                // cannot change the main order's derived status.
                if (orderCustomerBean.isSplitByGoods().not() || orderCustomerBean.goodsList.isNullOrEmpty().not()) {
                    statusSet.add(orderCustomerBean.status.toInt())
                    paymentStatusSet.add(orderCustomerBean.paymentStatus)
                }
                if (orderCustomerBean.isSplitByGoods()) {
                    val goodsTaxList = GsonUtil.safeFromJsonJava(orderCustomerBean.goodsTaxs, type, emptyList<OrderGoodsTaxEntity>())
                    // Goods taxes of canceled splits are left out of the merged tax list.
                    if (isCanceled(orderCustomerBean).not()) {
                        totalGoodsTaxList.addAll(goodsTaxList)
                    }
                    // A by-goods split keeps the rollup going if it is empty, completed or
                    // canceled.
                    statusAreTheSame = orderCustomerBean.goodsList.isNullOrEmpty() ||
                        orderCustomerBean.status.toInt() == OrderStatusEnum.COMPLETED.status ||
                        orderCustomerBean.status.toInt() == OrderStatusEnum.CANCELED.status
                } else {
                    // Any other split must be completed; a canceled by-amount split stops the
                    // rollup.
                    statusAreTheSame = orderCustomerBean.status.toInt() == OrderStatusEnum.COMPLETED.status
                }
                // Canceled splits still count toward status but add nothing to the money totals.
                if (isCanceled(orderCustomerBean).not()) {
                    actualTotalPrice = actualTotalPrice.add(orderCustomerBean.actualPrice.toBigDecimal())
                    taxTotalPrice = taxTotalPrice.add(orderCustomerBean.taxPrice.toBigDecimal())
                    discountTotalPrice = discountTotalPrice.add(orderCustomerBean.discountPrice.toBigDecimal())
                    tipTotalPrice = tipTotalPrice.add(orderCustomerBean.tipPrice.toBigDecimal())
                    tipGTotalPrice = tipGTotalPrice.add(orderCustomerBean.tipGPrice.toBigDecimal())
                    totalPrice = totalPrice.add(orderCustomerBean.price.toBigDecimal())
                }
            }
        }
        // Reached as true only when customerList was non-empty and every sampled split had
        // finished.
        if (statusAreTheSame) {
            OrderModelHelper2.applyMainOrderStatusFromSplitSets(
                orderEntity = orderEntity,
                splitStatusSet = statusSet,
                splitPayStatusSet = paymentStatusSet,
            )
            orderEntity.payTime = time
            orderEntity.actualPrice = actualTotalPrice.toString()
            orderEntity.tipPrice = tipTotalPrice.toString()
            // Tax, discount, tipG, price and consumeAmount are rolled up only for orders split by
            // goods; a by-amount order keeps its own values for these fields.
            if (orderInfoBean.isSplitByGoods()) {
                orderEntity.taxPrice = taxTotalPrice.toString()
                // Merges taxes by taxId and adds their taxPrice values into the first entry seen,
                // e.g. two entries for one taxId with 1.20 and 0.80 become one entry of 2.00.
                val totalGoodsTaxMap = linkedMapOf<Long, OrderGoodsTaxEntity>()
                totalGoodsTaxList.forEach {
                    val value = totalGoodsTaxMap[it.taxId]
                    if (value == null) {
                        totalGoodsTaxMap[it.taxId] = it
                    } else {
                        value.taxPrice = value.taxPrice.toBD().add(it.taxPrice.toBD()).toPlainString()
                    }
                }
                orderEntity.goodsTaxs = GsonUtil.jsonToString(totalGoodsTaxMap.values.toList())
                orderEntity.discountPrice = discountTotalPrice.toString()
                orderEntity.tipGPrice = tipGTotalPrice.toString()
                orderEntity.price = totalPrice.toString()
                // Uses the main order's existing totalPrice minus the summed discount and its
                // actualCouponDeductPrice. A missing or unparseable discount or coupon counts as
                // zero, and an unparseable totalPrice yields "0".
                orderEntity.consumeAmount = PriceStringFormat.formatWithScale2(orderEntity.totalPrice.toBigDecimalOrNull()?.minus((orderEntity.discountPrice?.toBigDecimalOrNull() ?: BigDecimal.ZERO))?.minus((orderEntity.actualCouponDeductPrice?.toBigDecimalOrNull() ?: BigDecimal.ZERO))?.toString() ?: "0")
            }
        }
    }

    private fun isCanceled(bean: OrderSplitCustomerBean): Boolean {
        return bean.status == OrderStatusEnum.CANCELED.status.toShort()
    }

    /**
     * Only rows not flagged deleted for this shop and order are loaded, so rows deleted earlier
     * are neither reused nor deleted again.
     */
    private fun initDataInDatabase(orderInfoBean: OrderInfoBean) {
        val daoSession = EngineHelper.instance.daoSession
        val queryBuilder = daoSession.orderSplitCustomerEntityDao.queryBuilder()
        val splitCustomerList = queryBuilder.where(
            OrderSplitCustomerEntityDao.Properties.ShopId.eq(orderInfoBean.shopId),
            OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderInfoBean.orderId),
            OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0)
        ).list()
        splitCustomerList.forEach {
            splitOrdersInDatabase[it.customerId] = it
        }
        val queryBuilderItem = daoSession.orderSplitItemEntityDao.queryBuilder()
        val splitItemList = queryBuilderItem.where(
            OrderSplitItemEntityDao.Properties.ShopId.eq(orderInfoBean.shopId),
            OrderSplitItemEntityDao.Properties.OrderId.eq(orderInfoBean.orderId),
            OrderSplitItemEntityDao.Properties.IsDeleted.eq(0)
        ).list()
        splitItemList.forEach {
            splitOrderItemsInDatabase[it.itemId] = it
        }
    }

    /**
     * Builds one split item row per goods entry, reusing the stored row with the same itemId so
     * its id and earlier state carry over.
     */
    private fun transformToSplitItemEntity(
        goods: OrderInfoBean.OrderGoodsBean,
        msn: String,
        time: Long,
        orderSplitBean: OrderSplitCustomerBean
    ): OrderSplitItemEntity {
        val splitOrder = splitOrderItemsInDatabase[goods.itemId] ?: OrderSplitItemEntity()
        // Computed from the stored saveStatus before fillInfoFrom copies the goods fields over it.
        // It is true when the stored row was not yet ORDERED while the goods now is, is not a
        // refund, and has no time.
        val isLocalCreated = splitOrder.saveStatus != GoodsSaveStatus.ORDERED.ordinal
            && goods.isOrdered() && !goods.isRefund() && goods.time == 0L
        // Read before fillInfoFrom, so this is the stored row's refund state; a new entity uses
        // the entity's default dishType.
        val deleted = splitOrder.isRefund
        splitOrder.fillInfoFrom(goods)
        // Locally created items take the current time; others keep goods.time when positive, e.g.
        // goods.time 0 falls back to time.
        splitOrder.terminalCreatedAt = calcCreatedAt(isLocalCreated, goods.time, time)
        // A row that was already a refund keeps its previous update time.
        if (deleted.not()) {
            splitOrder.terminalUpdatedAt = time
        }
        splitOrder.msn = msn
        // Every split item row is stored with quantity 1.
        splitOrder.quantity = 1
        GsonUtil.fromJson(splitOrder.extInfo, OrderItemEntity.ItemExtInfo::class.java)?.let {
            // A refund item gets dealMethod 2 only when its ext has a modifyOriginOrderedId and
            // some goods in the same split point back at this row's itemId through
            // modifyOriginOrderedId.
            if (goods.isRefund() && splitOrder.dealMethod != 2) {
                if (it.modifyOriginOrderedId.isNullOrEmpty().not() && orderSplitBean.goodsList.any { cancelItem -> cancelItem.modifyOriginOrderedId == splitOrder.itemId }) {
                    splitOrder.dealMethod = 2
                }
            }
            // extInfo is written back after parsing, so it is re-serialised whenever it could be
            // parsed.
            splitOrder.extInfo = GsonUtil.jsonToString(it)
        }
        return splitOrder
    }

    /**
     * Converts one split bean into its row, reusing the stored entity with the same customerId.
     */
    private fun transformToCustomerEntity(
        bean: OrderSplitCustomerBean,
        msn: String,
        time: Long,
        mainOrderCreateTime: Long
    ): OrderSplitCustomerEntity {
        val entity = splitOrdersInDatabase[bean.customerId] ?: OrderSplitCustomerEntity()
        val localCreateTimeFlag = if (entity.terminalCreatedAt < 0) {
            -1
        } else if (entity.terminalCreatedAt == 0L) {
            0
        } else {
            1
        }
        // fillInfoFrom copies the bean first; the fields set after it override whatever it copied.
        entity.fillInfoFrom(bean)
        entity.terminalCreatedAt = mainOrderCreateTime
        entity.terminalUpdatedAt = time
        entity.msn = msn
        // Adjusts payTime and backTime only for completed splits.
        handlePaymentStatus(entity, bean, time)
        // Example: totalPrice 50, discountPrice 5, actualCouponDeductPrice 3 gives 42; a null or
        // unparseable discount or coupon counts as zero.
        entity.consumeAmount = PriceStringFormat.formatWithScale2(entity.totalPrice?.toBigDecimalOrNull()?.minus((entity.discountPrice?.toBigDecimalOrNull() ?: BigDecimal.ZERO))?.minus((entity.actualCouponDeductPrice?.toBigDecimalOrNull() ?: BigDecimal.ZERO))?.toString() ?: "0")
        // Falls back to 0 when payment settings or the transaction fee settings are not loaded.
        entity.cashDiscountType = CacheModel.paymentSettingsBean?.posTransactionFeeVO?.transactionFeeMode ?: 0
        return entity
    }

    private fun handlePaymentStatus(
        entity: OrderSplitCustomerEntity,
        source: OrderSplitCustomerBean,
        time: Long
    ) {
        // Splits that are not completed keep the values copied by fillInfoFrom.
        if (source.status.toInt() != OrderStatusEnum.COMPLETED.status) {//只处理已完成的订单
            return
        }
        // Fully paid clears backTime and keeps the source payTime, or uses the current time when
        // it is 0.
        if (source.paymentStatus == OrderPaymentStatusEnum.FULL_PAID.status) {
            entity.backTime = 0
            entity.payTime = if (source.payTime != 0L) {
                source.payTime
            } else {
                time
            }
        } else if (source.paymentStatus == OrderPaymentStatusEnum.FULL_REFUND.status) {
            // Fully refunded clears payTime and keeps the source backTime, or uses the current
            // time when it is 0; other payment statuses change neither field.
            entity.payTime = 0
            entity.backTime = if (source.backTime != 0L) {
                source.backTime
            } else {
                time
            }
        }
    }
}

/**
 * Compares dishType with the ordinal of DishType.REFUND, so it depends on the order of that enum's
 * constants.
 */
private val OrderSplitItemEntity.isRefund get() = this.dishType.toInt() == DishType.REFUND.ordinal
