/*
 * Turns chosen split customers of a main order into standalone regular orders, and keeps the main
 * order and its dining table consistent afterwards. upgradeSplitOrders loads the main order, its
 * live split customers, split items, items, attribute items and the table, then builds new orders
 * and items in memory. It recalculates prices, records the new order numbers on the main order,
 * queues the new ids as spare orders on the table and builds occupancy rows. It then decides
 * whether the main order is deleted, completed or left open, and writes everything in one
 * transaction. The table helpers treat extInfo's spareOrderIds as a comma-separated queue;
 * updateTableInfoIfNeed and unBindOrderFromTableById reuse them.
 */
package com.evrivex.enginelib.business.model.refactor

import com.evrivex.common.model.FractionBean
import com.evrivex.common.utils.StringUtils.toBD
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.DataMapper
import com.evrivex.enginelib.business.bean.OrderInfoBean
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.entity.DinnerOrderTableEntity
import com.evrivex.enginelib.entity.DinnerTableEntity
import com.evrivex.enginelib.entity.OrderAttrItemEntity
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderExtEntity
import com.evrivex.enginelib.entity.OrderGoodsTaxEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.entity.OrderSplitItemEntity
import com.evrivex.enginelib.gen.DaoSession
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao
import com.evrivex.enginelib.gen.DinnerTableEntityDao
import com.evrivex.enginelib.gen.MerchantSettingEntityDao
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao
import com.evrivex.enginelib.gen.OrderEntityDao
import com.evrivex.enginelib.gen.OrderItemEntityDao
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao
import com.evrivex.enginelib.gen.OrderSplitItemEntityDao
import com.evrivex.enginelib.kernel.Constant
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.enginelib.util.SettleUtil
import com.google.gson.reflect.TypeToken

import java.math.BigDecimal

/**
 * Stateless singleton: every method works on entities passed in or loaded from the EngineHelper
 * DaoSession, so callers must persist whatever a helper changes in memory unless the helper writes
 * it itself.
 */
object SplitUpgradeHelper {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms; an order created longer ago than this no longer takes a
     * table from the spare list and is queued instead of occupying on reopen.
     */
    const val TWENTY_FOUR_HOURS_MILLIS = 24 * 60 * 60 * 1000L
    /**
     * Log tag used for every LogUtil call in this object.
     */
    val TAG = "SplitUpgradeHelper"

    /**
     * 将拆单升级为普通订单。
     *
     * **处理流程**
     * 1. 查询主单、主单下的拆单及拆单明细，按是否选中分为待升级与剩余两部分；
     * 2. 若存在选中的拆单：
     *    - 为每个选中的拆单生成一份新的 [OrderEntity]；
     *    - 根据拆单明细生成新的 [OrderItemEntity]、[OrderAttrItemEntity]，并更新主单剩余明细；
     *    - 重新计算主单与新订单的价格；
     *    - 在主单中记录升级生成的订单号，把新订单加入桌台备用单，并为其生成占台记录 [DinnerOrderTableEntity]；
     *    - 没有剩余拆单时删除主单，否则根据剩余拆单更新主单状态与金额；
     *    - 在事务里写入新订单、明细、附项、占台记录，标记选中的拆单及其明细为删除，并更新主单与桌台。
     * 3. 查询最新的主单详情返回；主单已删除时不返回详情。
     *
     * @param splitOrderIds 逗号分隔的拆单客户 ID，表示需要升级的拆单列表
     * @param mainOrderId 主单 ID，所有拆单的父订单
     */
    fun upgradeSplitOrders(
        clientInfo: BaseClientInfo,
        splitOrderIds: String,
        mainOrderId: String,
        taxCalculateType: String,
        taxRounding: String,
    ): ResponseProtocol<*> {
        // Any exception thrown below, including from the queries or the transaction, is turned
        // into a code 0 response carrying the exception message; entity fields already changed in
        // memory are not reverted.
        try {
            val daoSession = EngineHelper.getInstance().daoSession
            // Ids are split on commas and matched exactly against customerId with no trimming, so
            // "a, b" selects "a" and " b"; duplicate ids collapse in the set.
            val needUpgradeSplitOrderIdSet = splitOrderIds.split(",").toSet()

            //查询出主订单entity
            val primaryOrderEntity = daoSession.orderEntityDao.queryBuilder()
                .where(
                    OrderEntityDao.Properties.ShopId.eq(clientInfo.shopId),
                    OrderEntityDao.Properties.OrderId.eq(mainOrderId),
                    OrderEntityDao.Properties.IsDeleted.eq(0)
                )
                .unique()

            //查询出所有拆单列表
            val allSplitOrderList = daoSession.orderSplitCustomerEntityDao.queryBuilder()
                .where(
                    OrderSplitCustomerEntityDao.Properties.ShopId.eq(clientInfo.shopId),
                    OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0),
                    OrderSplitCustomerEntityDao.Properties.OrderId.eq(mainOrderId)
                )
                .list()

            //找出需要升级的拆单列表
            val upgradeSplitOrderList = allSplitOrderList
                .filter { it.customerId in needUpgradeSplitOrderIdSet }

            //主单关联的拆单明细
            val allSplitOrderGoodsList = daoSession.orderSplitItemEntityDao.queryBuilder()
                .where(
                    OrderSplitItemEntityDao.Properties.ShopId.eq(clientInfo.shopId),
                    OrderSplitItemEntityDao.Properties.IsDeleted.eq(0),
                    OrderSplitItemEntityDao.Properties.OrderId.eq(mainOrderId)
                ).list()

            //找出需要升级的拆单明细
            val (needUpgradeSplitOrderGoodsList, remainSplitOrderGoodsList) = allSplitOrderGoodsList.partition { it.customerId in needUpgradeSplitOrderIdSet }

            //找出剩余没有选中的拆单
            val remainSplitOrderList = allSplitOrderList
                .filter { it.customerId !in needUpgradeSplitOrderIdSet }

            //主单的商品明细
            val allChildOrderGoodsList = daoSession.orderItemEntityDao.queryBuilder()
                .where(
                    OrderItemEntityDao.Properties.ShopId.eq(clientInfo.shopId),
                    OrderItemEntityDao.Properties.IsDeleted.eq(0),
                    OrderItemEntityDao.Properties.OrderId.eq(mainOrderId)
                ).list()

            //主单的附项
            val allChildOrderGoodsAttrList = daoSession.orderAttrItemEntityDao.queryBuilder()
                .where(
                    OrderAttrItemEntityDao.Properties.ShopId.eq(clientInfo.shopId),
                    OrderAttrItemEntityDao.Properties.IsDeleted.eq(0),
                    OrderAttrItemEntityDao.Properties.OrderId.eq(mainOrderId)
                ).list()

            //查询桌台实体类，主要是处理拆单升级为普通单后，要不要占台
            val dinnerTableEntity = daoSession.dinnerTableEntityDao.queryBuilder()
                .where(
                    DinnerTableEntityDao.Properties.ShopId.eq(clientInfo.shopId),
                    DinnerTableEntityDao.Properties.IsDeleted.eq(0),
                )
                .whereOr(
                    DinnerTableEntityDao.Properties.OrderId.eq(mainOrderId),
                    DinnerTableEntityDao.Properties.ExtInfo.like("%$mainOrderId%")
                ).unique()

            // Each unique() query above raises an exception when more than one row matches, which
            // ends in the catch below. The table matches when it is occupied by the main order or
            // when the main order id appears anywhere in its extInfo text. If no selected split
            // exists or the main order is missing, nothing is written, but the detail query and
            // table refresh below still run.
            if (upgradeSplitOrderList.isNotEmpty() && primaryOrderEntity != null) {

                //加载主单的订单拓展表
                primaryOrderEntity.ext = daoSession.orderExtEntityDao.load(primaryOrderEntity.orderId)
                //更新数据的时间
                val updateTime = CommonUtil.createTime()
                // 根据拆单生成新普通订单
                val upgradeOrderList =
                    generateOrderEntities(primaryOrderEntity, upgradeSplitOrderList, clientInfo, updateTime)

                // 根据拆单生成新普通订单明细
                val (needUpgradeOrderGoodsList, needUpgradeGoodsAttrList) = generateOrderItemEntities(
                    needUpgradeSplitOrderGoodsList,
                    remainSplitOrderGoodsList,
                    allChildOrderGoodsList,
                    allChildOrderGoodsAttrList,
                    clientInfo,
                    updateTime
                )

                // The item list also holds the main order's remaining items, so it is empty only
                // when no selected split had items. The attribute filter keeps the main order's
                // attributes that still point at it; attributes of a fully split item were
                // re-pointed to a new order in place by copyAttrWithUpdate and are dropped here.
                if (needUpgradeOrderGoodsList.isNotEmpty()) {
                    //更新订单价格，塞入主单和新销售单
                    calculateOrderPrice(
                        primaryOrderEntity,
                        upgradeOrderList,
                        needUpgradeOrderGoodsList,
                        needUpgradeGoodsAttrList + allChildOrderGoodsAttrList.filter { it.orderId == primaryOrderEntity.orderId },
                        taxCalculateType,
                        taxRounding
                    )
                }

                //在主单中记录拆单升级生成的普通订单号
                LogUtil.e(TAG, "mainOrderEntity: ${GsonUtil.jsonToString(primaryOrderEntity)}")
                // Appends the new order numbers to occupiedOrderNos in the main order's extInfo;
                // the two logs show extInfo before and after.
                recordOccupiedOrderNosAfterUpgrade(primaryOrderEntity, upgradeOrderList.map { it.orderNo })
                LogUtil.e(TAG, "mainOrderEntity: ${GsonUtil.jsonToString(primaryOrderEntity)}")

                //把新生成的普通订单加入桌台备用单，并生成占台记录
                updateTableSpareOrderIds(dinnerTableEntity, upgradeOrderList.map { it.orderId })
                // Logged after the spare list was rewritten so the new spare ids are visible.
                LogUtil.e(TAG, "tableEntity: ${GsonUtil.jsonToString(dinnerTableEntity)}")
                // Rows are built for every new order whenever a table was found, with the main
                // order's party size and creation time as the start time.
                val orderTableEntities = generateOrderTableEntities(
                    primaryOrderEntity,
                    upgradeOrderList,
                    dinnerTableEntity,
                    updateTime
                )
                // The next call may soft-delete the main order, change its status and payment
                // status, release or hand over the table, and overwrite the main order's amounts
                // from the remaining splits.
                LogUtil.e(TAG, "orderTableEntities: ${GsonUtil.jsonToString(orderTableEntities)}")

                //没有剩余拆单时删除主单，否则根据剩余拆单更新主单状态与金额，并处理占台
                val deletedSubOrderList = updateMainOrderAndTableIfNeeded(
                    primaryOrderEntity,
                    upgradeOrderList,
                    remainSplitOrderList,
                    dinnerTableEntity,
                    daoSession,
                    updateTime
                )

                // Holds remaining split customers that were soft-deleted because they are split by
                // goods and have no live items left; it is empty when the main order itself was
                // deleted or left unfinished.
                LogUtil.e(TAG, "deletedSubOrders: ${GsonUtil.jsonToString(deletedSubOrderList)}")
                LogUtil.e(TAG, "mainOrderEntity: ${GsonUtil.jsonToString(primaryOrderEntity)}")
                LogUtil.e(TAG, "tableEntity: ${GsonUtil.jsonToString(dinnerTableEntity)}")

                //为新订单复制主单拓展表里面的信息
                primaryOrderEntity.ext?.let { mainExt ->
                    upgradeOrderList.forEach{ upgradeOrder ->
                        val orderExtEntity = OrderExtEntity()
                        // The ext row is keyed by the new order id, matching the load by orderId
                        // done for the main order above.
                        orderExtEntity.orderId = upgradeOrder.orderId
                        orderExtEntity.shopId = upgradeOrder.shopId
                        // Flagged as changed, the same way every new or edited entity in this
                        // object sets isUpdated to 1.
                        orderExtEntity.isUpdated = 1
                        // The timing, warning, menu and delivery fields below are inherited
                        // unchanged from the main order's ext row, so the new orders keep the main
                        // order's food timing and delivery data.
                        orderExtEntity.terminalCreatedAt = mainExt.terminalCreatedAt
                        orderExtEntity.terminalUpdatedAt = mainExt.terminalUpdatedAt
                        orderExtEntity.orderFoodTime = mainExt.orderFoodTime
                        orderExtEntity.orderFoodTimeWarnDevices = mainExt.orderFoodTimeWarnDevices
                        orderExtEntity.authedAyceMenuIds = mainExt.authedAyceMenuIds
                        orderExtEntity.deliveryLatLng = mainExt.deliveryLatLng
                        orderExtEntity.deliveryEstimatedDurationMinutes = mainExt.deliveryEstimatedDurationMinutes
                        // Only attached here; the row is written inside the transaction below.
                        upgradeOrder.ext = orderExtEntity
                    }
                }

                // All writes share one greenDAO transaction: an exception inside skips the commit,
                // so none of the inserts or updates below are kept, and the exception reaches the
                // catch.
                daoSession.runInTx {
                    // 插入新普通订单
                    upgradeOrderList.forEach { upgradeOrderEntity ->
                        daoSession.orderEntityDao.insert(upgradeOrderEntity)
                        // Orders use plain insert, so an existing order row with the same id (the
                        // split customer id) makes the insert fail and rolls the whole transaction
                        // back; ext rows use insertOrReplace.
                        upgradeOrderEntity.ext?.let {
                            daoSession.orderExtEntityDao.insertOrReplace(it)
                        }
                    }

                    // 插入新订单的商品
                    needUpgradeOrderGoodsList.forEach { orderGoodsEntity ->
                        daoSession.orderItemEntityDao.insertOrReplace(orderGoodsEntity)
                    }

                    // 插入新订单的附项
                    needUpgradeGoodsAttrList.forEach { orderAttrEntity ->
                        daoSession.orderAttrItemEntityDao.insertOrReplace(orderAttrEntity)
                    }

                    //标记选中的拆单明细为删除
                    needUpgradeSplitOrderGoodsList.forEach {
                        // Soft delete: the row stays, with isDeleted 1 and a new update time, so
                        // later queries filtering IsDeleted = 0 skip it.
                        it.markDeleted(updateTime)
                        daoSession.orderSplitItemEntityDao.update(it)
                    }

                    //标记选中的拆单为删除
                    upgradeSplitOrderList.forEach {
                        // Same soft delete for the upgraded split customers, so the main order no
                        // longer lists them.
                        it.markDeleted(updateTime)
                        daoSession.orderSplitCustomerEntityDao.update(it)
                    }

                    //插入新订单的占台记录
                    orderTableEntities.forEach { orderTableEntity ->
                        daoSession.dinnerOrderTableEntityDao.insert(orderTableEntity)
                    }

                    //更新主订单
                    daoSession.orderEntityDao.update(primaryOrderEntity)

                    //更新选中拆单关联的桌台
                    dinnerTableEntity?.let {
                        // The table may have a new spare list, a new occupant or a cleared state
                        // from the steps above; it is written only when one was found.
                        daoSession.dinnerTableEntityDao.update(it)
                    }

                    //更新被标记删除的空拆单
                    deletedSubOrderList.forEach { subOrder ->
                        daoSession.orderSplitCustomerEntityDao.update(subOrder)
                    }
                }
            }
            // 查询升级后的订单详情，用于返回给前端
            val orderInfoBean = if (primaryOrderEntity.isDeleted.toInt() != 1) {
                // Reads the main order's details back from the database after the commit; when
                // every split was upgraded the main order is soft-deleted and no detail is
                // returned.
                OrderModelRefactor().queryOrderDetailInfo(clientInfo.shopId, primaryOrderEntity.orderId)
            } else null

            //刷新桌台单状态
            dinnerTableEntity?.let {
                // Runs even when nothing was upgraded, handing the current table entity to
                // DataMapper under INT_TABLE_ALL.
                val dataMapper = DataMapper.getInstance()
                dataMapper.changeAll(Constant.INT_TABLE_ALL, it)
            }

            // 构造返回协议
            return ResponseProtocol<OrderInfoBean>().apply {
                // Code 1 marks success; data is null when the main order was deleted.
                code = 1
                data = orderInfoBean
                msg = "success"
            }
        } catch (e: Exception) {
            // Failure path: code 0 with the exception message and no data.
            LogUtil.e(TAG, "splitOrder: ${e.message}", e)
            return ResponseProtocol<OrderInfoBean>().apply {
                code = 0
                msg = e.message
            }
        }
    }

    /**
     * Decides what happens to the main order after an upgrade. With no splits left it is
     * soft-deleted and the table is released. Otherwise live items per remaining split are
     * counted, and updateMainOrderStatus sets status and payment status. Only when that reports
     * every remaining split completed, canceled or empty is the table released and the amounts
     * rebuilt. The result lists split customers soft-deleted for being empty, for the caller to
     * persist.
     */
    private fun updateMainOrderAndTableIfNeeded(
        mainOrderEntity: OrderEntity,
        orderEntities: List<OrderEntity>? = null,
        remainSplitOrderList: List<OrderSplitCustomerEntity>,
        tableEntity: DinnerTableEntity?,
        daoSession: DaoSession,
        updateTime: Long
    ): List<OrderSplitCustomerEntity> {

        // Every split was upgraded, so the main order has nothing left to represent.
        if (remainSplitOrderList.isEmpty()) {
            mainOrderEntity.markDeleted(updateTime)

            // ---------- 开始处理占台信息 ----------
            tableEntity?.run {
                // Drops the main order from the spare queue even when it is not there; this always
                // marks the table changed.
                removeSpareOrderIfExist(mainOrderEntity.orderId, updateTime)
                // Only when the main order is the current occupant does the table move on: it
                // passes to the first valid spare order, where the unsaved new orders count, or it
                // is cleared without looking at the shop setting.
                if (isOccupiedById(mainOrderEntity.orderId)) {
                    autoClearOrOccupyBySpareOrders(
                        daoSession, updateTime, orderEntities, true
                    )
                }
            }
            // ---------- 结束处理占台信息 ----------

            return emptyList()
        }

        // Remaining split customers are never empty here, so the IN clause in the count query
        // always has at least one placeholder.
        val allSubOrderIdList = remainSplitOrderList.map { it.customerId }

        // For example two remaining splits, one with 3 live items and one with none, give {first:
        // 3, second: 0}.
        val remainSplitOrderGoodsMap = queryGoodsCountByIds(
            daoSession,
            allSubOrderIdList, mainOrderEntity.shopId, mainOrderEntity.orderId
        )



        // A true result means no remaining split is still open, so the main order no longer needs
        // the table and its totals can be rebuilt from the splits.
        if (updateMainOrderStatus(remainSplitOrderList, mainOrderEntity, remainSplitOrderGoodsMap)) {
            // ---------- 开始处理占台信息 ----------
            tableEntity?.run {
                removeSpareOrderIfExist(mainOrderEntity.orderId, updateTime)
                if (isOccupiedById(mainOrderEntity.orderId)) {
                    autoClearOrOccupyBySpareOrders(
                        daoSession, updateTime, orderEntities, true
                    )
                }
            }
            // ---------- 结束处理占台信息 ----------

            return updateMainOrderAmountAndRemoveEmptySubOrders(
                remainSplitOrderList,
                remainSplitOrderGoodsMap,
                mainOrderEntity,
                updateTime
            )
        }

        // At least one remaining split is still open: the main order keeps its amounts and table,
        // and no split customer needs saving.
        return emptyList()
    }

    /**
     * Counts live split items per split customer with one grouped raw SQL query. Column names come
     * from the generated DAO properties, while the table name is written literally. For ids [a, b]
     * the placeholders are "?,?" and the arguments are [shopId, mainOrderId, a, b]. Ids with no
     * rows get 0, so every id passed in has an entry.
     */
    private fun queryGoodsCountByIds(
        daoSession: DaoSession,
        subOrderIds: List<String>,
        shopId: String,
        mainOrderId: String
    ): Map<String, Int> {
        val inPlaceholders = subOrderIds.joinToString(",") { "?" }
        val sql = """
            SELECT ${OrderSplitItemEntityDao.Properties.CustomerId.columnName}, COUNT(*)
                FROM ORDER_SPLIT_ITEM_ENTITY
            WHERE ${OrderSplitItemEntityDao.Properties.ShopId.columnName} = ?
                AND ${OrderSplitItemEntityDao.Properties.IsDeleted.columnName} = 0
                AND ${OrderSplitItemEntityDao.Properties.OrderId.columnName} = ?
                AND ${OrderSplitItemEntityDao.Properties.CustomerId.columnName} IN ($inPlaceholders)
            GROUP BY ${OrderSplitItemEntityDao.Properties.CustomerId.columnName}
            """.trimIndent()

        val args = arrayOf(
            shopId,
            mainOrderId,
            *subOrderIds.toTypedArray()
        )

        return mutableMapOf<String, Int>().apply {
            // use closes the cursor even if reading a row throws.
            daoSession.database.rawQuery(sql, args).use { cursor ->
                while (cursor.moveToNext()) {
                    // Column 0 is the customer id and column 1 the COUNT(*) from the SELECT list
                    // order.
                    val customerId = cursor.getString(0)
                    val count = cursor.getInt(1)
                    this[customerId] = count
                }
            }
            // Customers with no live items produce no row in a GROUP BY result, so they are added
            // with 0 here; callers treat 0 as an emptied split.
            subOrderIds.forEach {
                putIfAbsent(it, 0)
            }
        }
    }

    /**
     * Rebuilds the main order's totals from the remaining splits. Split-by-goods splits with no
     * live items are soft-deleted and returned instead of summed. Canceled splits are skipped in
     * the sums but do not count as deleted. If every remaining split ends up deleted, the main
     * order is soft-deleted. Otherwise payTime, actualPrice and tipPrice are always set, and tax,
     * merged goods taxes, discount, online tip and price only when the main order is split by
     * goods.
     */
    private fun updateMainOrderAmountAndRemoveEmptySubOrders(
        remainSplitOrderList: List<OrderSplitCustomerEntity>,
        remainSplitOrderGoodsMap: Map<String, Int>,
        mainOrderEntity: OrderEntity,
        updateTime: Long
    ): MutableList<OrderSplitCustomerEntity> {
        var totalActualAmount = BigDecimal.ZERO
        var totalTaxAmount = BigDecimal.ZERO
        var totalDiscountAmount = BigDecimal.ZERO
        var totalTipAmount = BigDecimal.ZERO
        var totalOnlineTipAmount = BigDecimal.ZERO
        var totalGoodsAmount = BigDecimal.ZERO  // 用于计算 price

        // 如果拆单是按商品拆的，则还要汇总所有商品的税费明细
        val splitOrderList = mutableListOf<OrderSplitCustomerEntity>()
        val mergedGoodsTaxList = mutableListOf<OrderGoodsTaxEntity>()
        // A TypeToken keeps the List element type, which Gson needs to read the JSON into
        // OrderGoodsTaxEntity objects rather than maps.
        val goodsTaxListType = object : TypeToken<List<OrderGoodsTaxEntity>>() {}.type

        for (subOrder in remainSplitOrderList) {
            val goodsCount = remainSplitOrderGoodsMap[subOrder.customerId]
            // Only splits for which isSplitByGoods() holds and whose count is exactly 0 are
            // removed. A split not split by goods is kept even with no items; a missing count also
            // keeps it.
            if (subOrder.isSplitByGoods() && goodsCount != null && goodsCount == 0) {
                subOrder.markDeleted(updateTime)
                splitOrderList.add(subOrder)
                continue
            }

            // Canceled splits add nothing to the totals; for example live splits of 10.50 and 4.25
            // plus a canceled 8.00 give an actualPrice of 14.75.
            if (!subOrder.isCanceled()) {
                if (mainOrderEntity.isSplitByGoods()) {
                    // safeFromJsonJava is given an empty list as its fallback value; the returned
                    // taxes are collected for merging by taxId below.
                    val taxList = GsonUtil.safeFromJsonJava<List<OrderGoodsTaxEntity>>(
                        subOrder.goodsTaxs,
                        goodsTaxListType,
                        emptyList()
                    )
                    mergedGoodsTaxList.addAll(taxList)
                }

                // Each amount string is parsed with BigDecimal(String), which throws
                // NumberFormatException on text that is not a number.
                totalActualAmount = totalActualAmount.add(BigDecimal(subOrder.actualPrice))
                totalTaxAmount = totalTaxAmount.add(BigDecimal(subOrder.taxPrice))
                totalDiscountAmount = totalDiscountAmount.add(BigDecimal(subOrder.discountPrice))
                totalTipAmount = totalTipAmount.add(BigDecimal(subOrder.tipPrice))
                totalOnlineTipAmount =
                    totalOnlineTipAmount.add(BigDecimal(subOrder.tipGPrice))
                totalGoodsAmount = totalGoodsAmount.add(BigDecimal(subOrder.price))
            }
        }

        // The remaining splits were loaded live, so this holds only when the loop above marked
        // every one of them as empty; for example two split-by-goods splits with 0 items each
        // delete the main order.
        if (remainSplitOrderList.all { it.isDeleted.toInt() == 1 }) {
            mainOrderEntity.markDeleted(updateTime)
        } else {
            // payTime is set to the same timestamp used for every update in this run.
            mainOrderEntity.payTime = updateTime
            mainOrderEntity.actualPrice = totalActualAmount.toString()
            mainOrderEntity.tipPrice = totalTipAmount.toString()

            // Orders not split by goods keep their tax, goods tax, discount, online tip and price
            // fields; only actualPrice and tipPrice change.
            if (mainOrderEntity.isSplitByGoods()) {
                mainOrderEntity.taxPrice = totalTaxAmount.toString()

                // 汇总商品税费，并按 taxId 分组合并
                val mergedTaxMap = mutableMapOf<Long, OrderGoodsTaxEntity>()
                // Entries with the same taxId collapse into the first one seen, which is changed
                // in place: taxId 7 at 1.20 and at 0.80 becomes one taxId 7 entry carrying 2.00.
                for (tax in mergedGoodsTaxList) {
                    val existingTax = mergedTaxMap[tax.taxId]
                    if (existingTax == null) {
                        mergedTaxMap[tax.taxId] = tax
                    } else {
                        // 同一 taxId 累加 taxPrice
                        existingTax.taxPrice =
                            (existingTax.taxPrice.toBD() + tax.taxPrice.toBD()).toPlainString()
                    }
                }
                // mutableMapOf keeps insertion order, so the merged list follows the order in
                // which each taxId first appeared.
                val finalMergedGoodsTaxList = mergedTaxMap.values.toList()
                mainOrderEntity.goodsTaxs = GsonUtil.jsonToString(finalMergedGoodsTaxList)

                mainOrderEntity.discountPrice = totalDiscountAmount.toString()
                mainOrderEntity.tipGPrice = totalOnlineTipAmount.toString()

                // 汇总 price 字段
                mainOrderEntity.price = totalGoodsAmount.toString()
            }
        }
        // Only the splits soft-deleted as empty are returned; the main order is changed in memory
        // and left for the caller to save.
        return splitOrderList
    }

    /**
     * True only when the split's status equals the CANCELED status code.
     */
    fun OrderSplitCustomerEntity.isCanceled(): Boolean =
        status == OrderStatusEnum.CANCELED.status.toShort()

    /**
     * True only for splitType 1; upgraded orders get splitType 0 and so are never split by goods.
     */
    fun OrderEntity.isSplitByGoods(): Boolean = splitType.toInt() == 1

    /**
     * Sets the main order's status and payment status from the remaining splits, where a split
     * counts as empty when it is canceled or has a count of 0. All empty → CANCELED and UNPAID.
     * All completed or empty, with at least one completed → COMPLETED and FULL_PAID. Otherwise
     * both stay unchanged. For [completed, canceled] the result is COMPLETED and FULL_PAID and it
     * returns true; for [completed, uncompleted] nothing changes and it returns false.
     */
    private fun updateMainOrderStatus(
        remainSplitOrderList: List<OrderSplitCustomerEntity>,
        mainOrderEntity: OrderEntity,
        remainSplitOrderGoodsMap: Map<String, Int>
    ): Boolean {
        // 一些状态标志，帮助判断整张订单的整体状态
        var isAllEmptyOrCanceled = true
        var isAllCompletedOrEmpty = true

        for (subOrder in remainSplitOrderList) {
            val isEmptyOrCanceled =
                subOrder.status == OrderStatusEnum.CANCELED.status.toShort() || remainSplitOrderGoodsMap[subOrder.customerId] == 0
            val isCompleted = subOrder.status == OrderStatusEnum.COMPLETED.status.toShort()

            // 遇到非空且未取消的拆单，则整体订单不是全部已取消
            if (!isEmptyOrCanceled) {
                isAllEmptyOrCanceled = false
            }

            // 遇到非空、未取消且未完成的拆单，则整体订单不是全部已完成
            if (!isEmptyOrCanceled && !isCompleted) {
                isAllCompletedOrEmpty = false
            }

            // 两个标志都已确定为 false，提前结束循环
            if (!isAllEmptyOrCanceled && !isAllCompletedOrEmpty) {
                break
            }
        }

        mainOrderEntity.status = when {
            // Checked first because all-empty also leaves isAllCompletedOrEmpty true; without this
            // order an all-canceled main order would be marked COMPLETED.
            isAllEmptyOrCanceled -> OrderStatusEnum.CANCELED.status.toShort()
            !isAllCompletedOrEmpty -> mainOrderEntity.status
            else -> OrderStatusEnum.COMPLETED.status.toShort()
        }

        mainOrderEntity.paymentStatus = when {
            isAllEmptyOrCanceled -> OrderPaymentStatusEnum.UNPAID.status
            // Reached with isAllCompletedOrEmpty only when at least one split is non-empty and
            // completed, since the all-empty case was taken by the line above.
            isAllCompletedOrEmpty -> OrderPaymentStatusEnum.FULL_PAID.status
            else -> mainOrderEntity.paymentStatus
        }

        // True for both the canceled and completed outcomes, which tells the caller that the table
        // can be released and the totals rebuilt.
        return isAllCompletedOrEmpty
    }

    /**
     * 为所有升级出来的普通订单创建新的占台表信息
     * 只有旧单占台了，才给新自动占台
     * @return 新的占台信息 List
     */
    private fun generateOrderTableEntities(
        mainOrderEntity: OrderEntity,
        orderEntities: List<OrderEntity>,
        tableEntity: DinnerTableEntity?,
        updateTime: Long
    ): List<DinnerOrderTableEntity> {
        // The only condition checked: with a table present, every new order gets a row whether or
        // not the main order currently occupies it.
        if (tableEntity == null) return emptyList()
        val orderTableList = mutableListOf<DinnerOrderTableEntity>().apply {
            for (orderEntity in orderEntities) {
                add(
                    DinnerOrderTableEntity().apply {
                        // Each row gets a fresh id; rows are inserted with plain insert in the
                        // transaction.
                        orderTableId = CommonUtil.createId()
                        shopId = orderEntity.shopId
                        orderId = orderEntity.orderId
                        tableId = tableEntity.tableId
                        customerNumber = mainOrderEntity.customerNumber
                        //继承拆单时候的占台信息
                        startTableTime = mainOrderEntity.terminalCreatedAt
                        // 0 means the row is still open, the same value occupyById sets on the
                        // table when it is occupied.
                        clearTableTime = 0L
                        terminalUpdatedAt = updateTime
                        terminalCreatedAt = mainOrderEntity.terminalCreatedAt
                        deletedAt = 0L
                        isDeleted = 0
                        isUpdated = 1
                    }
                )
            }
        }
        return orderTableList
    }

    /**
     * 更新占台单的备用单（将新生成的订单加到备用单列表中）
     */
    private fun updateTableSpareOrderIds(
        tableEntity: DinnerTableEntity?,
        spareOrderIds: List<String>
    ) {
        // Appends ids to the table's spare queue without duplicates, keeping the existing order
        // first. The changed object is serialized back into extInfo, which is the field the table
        // update writes. For example an existing "A,,B" plus [B, C] becomes "A,B,C", since blanks
        // are dropped and B is already present.
        tableEntity?.run {
            val extInfoObj = extInfoObj
            val spareOrderList = mutableListOf<String>()
            val lastSpareOrderIds = extInfoObj.spareOrderIds
            if (lastSpareOrderIds != null) {
                for (orderId in lastSpareOrderIds.split(",")) {
                    if (orderId.isBlank()) continue
                    spareOrderList.add(orderId)
                }
            }
            for (spareOrderId in spareOrderIds) {
                if (spareOrderId.isNotBlank() && spareOrderId !in spareOrderList) {
                    spareOrderList.add(spareOrderId)
                }
            }
            extInfoObj.spareOrderIds = spareOrderList.joinToString(",")
            extInfo = GsonUtil.jsonToString(extInfoObj)
            LogUtil.e(TAG, "updateTableSpareOrderIds:${extInfoObj.spareOrderIds}")
        }
    }

    /**
     * 在主单中记录拆单升级生成的普通订单号
     */
    private fun recordOccupiedOrderNosAfterUpgrade(mainOrder: OrderEntity, upgradedOrderNoList: List<String>) {
        // Same merge as the spare list, applied to occupiedOrderNos in the main order's extInfo:
        // existing "N1" plus [N1, N2] becomes "N1,N2"; the result is written back into extInfo as
        // JSON.
        val extInfoObj = mainOrder.extInfoObj
        val orderNos = mutableListOf<String>()
        val lastOrderNos = extInfoObj.occupiedOrderNos
        if (lastOrderNos != null) {
            for (orderId in lastOrderNos.split(",")) {
                if (orderId.isBlank()) continue
                orderNos.add(orderId)
            }
        }
        for (orderId in upgradedOrderNoList) {
            if (orderId.isNotBlank() && orderId !in orderNos) {
                orderNos.add(orderId)
            }
        }
        extInfoObj.occupiedOrderNos = orderNos.joinToString(",")
        mainOrder.extInfo = GsonUtil.jsonToString(extInfoObj)
    }

    /**
     * Groups items and attributes by orderId and runs SettleUtil.calculateOrder once for the main
     * order and once for each new order. The main order's group holds its remaining items, those
     * not fully split, which generateOrderItemEntities appends. An order with no items or
     * attributes in a group is passed null for that list.
     */
    private fun calculateOrderPrice(
        mainOrder: OrderEntity,
        upgradedOrders: List<OrderEntity>,
        orderGoods: List<OrderItemEntity>,
        orderGoodsAttrList: List<OrderAttrItemEntity>,
        taxCalculateType: String,
        taxRounding: String
    ) {
        val goodsMap = orderGoods.groupBy { it.orderId }
        val attrItemEntityMap = orderGoodsAttrList.groupBy { it.orderId }

        // 单独重算主单
        SettleUtil.calculateOrder(
            mainOrder,
            goodsMap[mainOrder.orderId],
            attrItemEntityMap[mainOrder.orderId]
        )

        upgradedOrders.forEach {
            SettleUtil.calculateOrder(
                it,
                goodsMap[it.orderId],
                attrItemEntityMap[it.orderId]
            )
        }
    }

    /**
     * 将拆单明细表中指定的订单商品逻辑删除
     */
    fun OrderSplitItemEntity.markDeleted(updateTime: Long) {
        // Soft delete for a split item: isDeleted 1, the run's timestamp, and the changed flag;
        // the caller still has to update the row.
        this.isDeleted = 1
        this.terminalUpdatedAt = updateTime
        this.isUpdated = 1
    }

    /**
     * 将拆单表中指定的订单客户标记为逻辑删除
     */
    fun OrderSplitCustomerEntity.markDeleted(updateTime: Long) {
        // Same soft delete for a split customer.
        this.isDeleted = 1
        this.terminalUpdatedAt = updateTime
        this.isUpdated = 1
    }

    /**
     * 将总订单表中的订单标记为逻辑删除
     */
    fun OrderEntity.markDeleted(updateTime: Long) {
        // Same soft delete for an order; callers save the main order in their own update.
        this.isDeleted = 1
        this.terminalUpdatedAt = updateTime
        this.isUpdated = 1
    }

    /**
     * 生成并填充所有普通订单的商品项列表。
     * 该函数会为每个需要升级的拆单商品生成新的 [OrderItemEntity]，并复制对应的属性项（附项），同时更新主订单中剩余商品的价格。
     *
     * 处理逻辑：
     * 1. 将 [splitOrderGoodsList] 按 opId 分组，除最后一份外，每份拆单商品都生成一条新商品并复制附项
     * 2. 最后一份拆单商品：若该组累计数量等于主单商品数量，则主单商品本身转为新订单商品；否则扣减主单商品数量并生成新商品
     * 3. 遍历 [remainSplitOrderGoodsList] 的剩余商品，重新汇总价格并更新主订单中对应商品的价格
     *
     * @param splitOrderGoodsList  待升级的拆单商品列表
     * @param remainSplitOrderGoodsList  未升级的剩余拆单商品列表
     * @param mainOrderGoodsList  主单所有商品项列表，其中的商品可能被原地修改
     * @param mainOrderAttrList  主单所有属性项列表
     * @param clientInfo  当前客户端信息，用于填充新订单实体
     * @param updateTime  时间戳，作为新订单项的更新时间
     * @return  成对列表：第一个元素为新生成及主单剩余的 [OrderItemEntity] 列表，第二个元素为新生成的 [OrderAttrItemEntity] 列表；两者均可能为空列表
     */
    private fun generateOrderItemEntities(
        splitOrderGoodsList: List<OrderSplitItemEntity>,
        remainSplitOrderGoodsList: List<OrderSplitItemEntity>,
        mainOrderGoodsList: List<OrderItemEntity>,
        mainOrderAttrList: List<OrderAttrItemEntity>,
        clientInfo: BaseClientInfo,
        updateTime: Long
    ): Pair<MutableList<OrderItemEntity>, MutableList<OrderAttrItemEntity>> {
        // Both lists start empty and are returned as they are when no selected split has items.
        val generateOrderGoodsList = mutableListOf<OrderItemEntity>()
        val generateOrderAttrList = mutableListOf<OrderAttrItemEntity>()
        if (splitOrderGoodsList.isEmpty()) {
            return generateOrderGoodsList to generateOrderAttrList
        }

        // Items are keyed by opId; a duplicate opId would keep only the last item. The map is
        // mutable so fully split items can be removed and not returned as remaining main items.
        val mainGoodsMap = mainOrderGoodsList.associateBy { it.opId }.toMutableMap()
        // Attributes are grouped by their parent id, which is an item's opId for first-level
        // attributes and the parent attribute's orderAttrId for nested ones.
        val mainAttrMap = mainOrderAttrList.groupBy { it.opId }.toMutableMap()

        // Split items pointing at the same main item share a group even when they belong to
        // different selected customers; each still gets its own customer id as orderId through
        // fillOrderItemEntity.
        val splitGoodsMap = splitOrderGoodsList.groupBy { it.opId }
        //根据已拆单列表，要升级的部分一次性生成
        splitGoodsMap.forEach { (oPId, splitOrderGoodsList) ->
            val mainOrderGoods = mainGoodsMap[oPId]
            // Split items whose main item is missing from the live item list are skipped and
            // produce no new item.
            if (mainOrderGoods != null) {
                // Running total of the split quantities taken from this main item, starting at
                // zero.
                var totalSplitQuantity = FractionBean(0, 1)
                // Every split item but the last becomes a new item with its own opId (the split
                // item's itemId) and fresh copies of the attributes.
                splitOrderGoodsList.dropLast(1).forEach { splitOrderGoods ->
                    val orderItemEntity = OrderItemEntity()
                    fillOrderItemEntity(
                        orderItemEntity,
                        splitOrderGoods,
                        mainOrderGoods,
                        clientInfo,
                        updateTime,
                        false
                    )

                    // 复制子级商品（例如属性/附加项）
                    copyAttrTree(
                        mainAttrMap,
                        mainOrderGoods.opId,
                        orderItemEntity,
                        false,
                        updateTime,
                        generateOrderAttrList
                    )


                    //直接保存
                    generateOrderGoodsList.add(orderItemEntity)
                    // Adds this split item's fractional quantity so the last step can compare the
                    // total with the main item's quantity.
                    totalSplitQuantity = totalSplitQuantity.add(splitOrderGoods.fractionNumBean)
                }

                //计算当前需要升级的数据是不是全部的升级
                val lastSplitOrderGoods = splitOrderGoodsList.last()
                // The last split item is counted here too, so the total covers every selected
                // piece of this main item.
                totalSplitQuantity = totalSplitQuantity.add(lastSplitOrderGoods.fractionNumBean)
                // Compares the total with the main quantity as a whole number: three splits of 1
                // against quantity 3 is a full split, while two splits of 1 against quantity 5 is
                // partial.
                val isFullySplit = totalSplitQuantity.compareTo(
                    FractionBean(mainOrderGoods.quantity.toInt(), 1)
                ) == 0


                //计算开始更新的订单明细
                val nowOrderGoods =
                    if (isFullySplit) {
                        //如果是主单拆空，那么主单商品明细本身转化为普通订单明细，
                        //从map中移除，不再作为主单剩余商品加入结果
                        mainGoodsMap.remove(oPId)!!
                    } else {
                        // 扣减主单商品数量
                        mainOrderGoods.quantity -= totalSplitQuantity.ceilIntValue.toLong()
                        // 根据最后一份拆单信息生成普通订单内容
                        OrderItemEntity()
                    }

                // In a full split the main item itself is refilled from the last split item and
                // keeps its own opId, so the same entity now points at the new order and is
                // written back by insertOrReplace. Otherwise the main quantity was already reduced
                // (5 − 2 = 3 in the partial example) and a new item is filled.
                fillOrderItemEntity(
                    nowOrderGoods,
                    lastSplitOrderGoods,
                    mainOrderGoods,
                    clientInfo,
                    updateTime,
                    isFullySplit
                )

                // 复制子级商品（例如属性/附加项）
                copyAttrTree(
                    mainAttrMap,
                    mainOrderGoods.opId,
                    nowOrderGoods,
                    isFullySplit,
                    updateTime,
                    generateOrderAttrList
                )

                // Covers both cases: the re-pointed main item or the new item built from the last
                // split.
                generateOrderGoodsList.add(nowOrderGoods)
            }
        }

        // 更新主单中商品的价格相关信息
        val splitRemainGoodsMap = remainSplitOrderGoodsList.groupBy { it.opId }
        // Sets each remaining main item's sumPrice and price to the sum of the prices of its
        // unselected split items, e.g. 4.00 and 6.00 give 10.00. Items removed above by a full
        // split are skipped.
        splitRemainGoodsMap.forEach { (oPId, splitOrderGoodsList) ->
            //主单中对应商品可能已被整条拆走
            val mainOrderGoods = mainGoodsMap[oPId] ?: return@forEach

            var sumPrice = BigDecimal.valueOf(0)
            splitOrderGoodsList.forEach { orderGoodsEntity ->
                sumPrice = sumPrice.add(BigDecimal(orderGoodsEntity.price))
            }

            // 更新主单商品的价格
            mainOrderGoods.sumPrice = sumPrice.toString()
            mainOrderGoods.price = sumPrice.toString()
        }

        // 将主单中未被拆单处理的剩余商品添加到结果列表中
        generateOrderGoodsList.addAll(mainGoodsMap.values)
        // The first list also holds every main item not fully split, changed or not, so the
        // transaction rewrites them and calculateOrderPrice finds them under the main order id.
        return generateOrderGoodsList to generateOrderAttrList
    }

    /**
     * 复制属性/子项树，将主单中指定父项下的两层附项复制到新生成的附项列表中。
     *
     * 处理逻辑：
     * 1. 通过 [originOpId] 在 [mainAttrMap] 中查找直接子项列表；若为空则直接返回
     * 2. 遍历每个子项，调用 [copyAttrWithUpdate] 创建/更新其副本（根据 [isFullySplit] 决定是否深拷贝）
     * 3. 将副本添加到 [targetList] 中
     * 4. 通过子项的 orderAttrId 查找其下一层子项并复制（新副本的 opId 指向当前副本的 orderAttrId）
     *
     * @param mainAttrMap  主单附项映射，key 为父项 ID，value 为该父项下的直接子项列表
     * @param originOpId  当前要复制子项的原始父项 ID（对应 mainAttrMap 中的 key）
     * @param parentItem   新生成的父项商品，其 opId 将成为本次复制出的子项的 opId
     * @param isFullySplit 是否为整组拆分（true 则修改原始数据，false 则深拷贝并重置 ID）
     * @param updateTime  时间戳，用于更新复制附项的修改时间
     * @param targetList  目标列表，本函数增量添加所有复制的附项（不会清空）
     */
    private fun copyAttrTree(
        mainAttrMap: Map<String, List<OrderAttrItemEntity>>,
        originOpId: String,
        parentItem: OrderItemEntity,
        isFullySplit: Boolean,
        updateTime: Long,
        targetList: MutableList<OrderAttrItemEntity>
    ) {
        // Items without attributes produce no copies.
        val subItems = mainAttrMap[originOpId] ?: return
        subItems.forEach { subItem ->
            val clientItem = copyAttrWithUpdate(subItem, parentItem.opId, parentItem.orderId, isFullySplit, updateTime)

            // The copy for a first-level attribute points at the new item's opId and orderId.
            targetList.add(clientItem)

            // 查找该 subItem 的子项
            val descendants = mainAttrMap[subItem.orderAttrId] ?: return@forEach
            // Second-level attributes are found by the original parent's orderAttrId but are
            // pointed at the copy's orderAttrId, which is new unless the split is full; attributes
            // nested below this second level are not visited.
            descendants.forEach { descendant ->
                targetList.add(
                    copyAttrWithUpdate(
                        descendant,
                        clientItem.orderAttrId,
                        clientItem.orderId,
                        isFullySplit,
                        updateTime
                    )
                )
            }
        }
    }

    /**
     * In a full split the source attribute itself is re-pointed and keeps its id, so the main
     * order's attribute moves to the new order. Otherwise a copy is made and given a new
     * orderAttrId, with itemId set to the same value. Either way it takes the given opId and
     * orderId, the run's timestamp and the changed flag.
     */
    private fun copyAttrWithUpdate(
        sourceAttr: OrderAttrItemEntity,
        opId: String,
        orderId: String,
        isFullySplit: Boolean,
        updateTime: Long
    ): OrderAttrItemEntity {
        val createItem = if (isFullySplit) sourceAttr else sourceAttr.copy()
        createItem.apply {
            this.opId = opId
            this.orderId = orderId
            if (!isFullySplit) {
                this.orderAttrId = CommonUtil.createId()
                this.itemId = this.orderAttrId
            }
            this.terminalUpdatedAt = updateTime
            this.isUpdated = 1
        }
        return createItem
    }

    /**
     * 为主单生成新的普通订单集合。
     */
    private fun generateOrderEntities(
        mainOrderEntity: OrderEntity,
        splitOrderEntityList: List<OrderSplitCustomerEntity>,
        clientInfo: BaseClientInfo,
        updateTime: Long
    ): List<OrderEntity> {
        // One new order is built per selected split customer, in list order.
        val orderEntities = mutableListOf<OrderEntity>()
        for (splitOrderEntity in splitOrderEntityList) {
            val orderEntity = OrderEntity().apply {
                // Fills most fields from the split and the main order first; the assignments below
                // then take precedence.
                fillOrderEntity(this, splitOrderEntity, mainOrderEntity)

                // The new order reuses the split customer's id and order number, which is why item
                // rows filled with customerId as orderId belong to it.
                orderId = splitOrderEntity.customerId
                orderNo = splitOrderEntity.orderNo
                // The main order's deliveryRange replaces the split's value that fillOrderEntity
                // copied.
                deliveryRange = mainOrderEntity.deliveryRange
                // splitType 0 makes isSplitByGoods false for the new order.
                splitType = 0

                // 基础标识
                isDeleted = 0
                // New orders are live and flagged as changed.
                isUpdated = 1

                // 客户端信息
                msn = clientInfo.msn
                // The requesting client's msn and token are stamped on each new order.
                token = clientInfo.token

                this.terminalUpdatedAt = updateTime
                // Keeping the main order's creation time means isTooLongAgo measures the new
                // order's age from when the main order was created.
                this.terminalCreatedAt = mainOrderEntity.terminalCreatedAt
            }
            orderEntities.add(orderEntity)
        }
        return orderEntities
    }

    /**
     * 将拆单订单实体的信息填充到总订单实体中。
     * 该方法主要用于在生成普通订单时，继承子单的各项属性。
     *
     * @param orderEntity 要填充的订单对象
     * @param splitOrderEntity 订单拆单实体，提供主要业务数据
     * @param mainOrderEntity 主单，提供部分继承字段
     */
    private fun fillOrderEntity(
        orderEntity: OrderEntity,
        splitOrderEntity: OrderSplitCustomerEntity,
        mainOrderEntity: OrderEntity
    ) {
        // 基础信息
        orderEntity.shopId = splitOrderEntity.shopId
        // Payment, amounts, tips, taxes, member and coupon data come from the split; channel,
        // customer contact, printing and party size come from the main order.
        orderEntity.userId = splitOrderEntity.userId
        orderEntity.username = splitOrderEntity.username
        orderEntity.backUserId = splitOrderEntity.backUserId
        orderEntity.backUsername = splitOrderEntity.backUsername

        // 订单状态相关
        orderEntity.status = splitOrderEntity.status
        orderEntity.note = splitOrderEntity.note
        orderEntity.backNote = splitOrderEntity.backNote
        // The private note is inherited from the main order, while note and backNote come from the
        // split.
        orderEntity.privateNote = mainOrderEntity.privateNote

        // 金额相关字段
        orderEntity.totalPrice = splitOrderEntity.totalPrice
        orderEntity.discountPrice = splitOrderEntity.discountPrice
        orderEntity.price = splitOrderEntity.price

        // 会员/来源信息
        orderEntity.cardNum = mainOrderEntity.cardNum
        orderEntity.orderSourceName = mainOrderEntity.orderSourceName
        /**
         * 支付方式
         */
        orderEntity.payMethod = splitOrderEntity.payMethod
        /**
         * 支付方式展示标题
         */
        orderEntity.payMethodTitle = splitOrderEntity.payMethodTitle
        /**
         * 折扣方式
         */
        orderEntity.discountMethod = splitOrderEntity.discountMethod
        /**
         * 折扣方式展示标题
         */
        orderEntity.discountMethodTitle = splitOrderEntity.discountMethodTitle


        // supportFixedAmount is inherited from the main order.
        orderEntity.supportFixedAmount = mainOrderEntity.supportFixedAmount
        /**
         * 使用子单数据
         */
        orderEntity.tradeInfo = splitOrderEntity.tradeInfo
        /**
         * 使用子单数据
         */
        orderEntity.roundOffType = splitOrderEntity.roundOffType

        /**
         * 使用子单数据
         */
        orderEntity.goodsTaxs = splitOrderEntity.goodsTaxs

        orderEntity.taxPrice = splitOrderEntity.taxPrice  // 订单总税费
        orderEntity.discountPercentage = splitOrderEntity.discountPercentage  // 折扣百分比
        orderEntity.tipMethod = splitOrderEntity.tipMethod  // 堂食小费计算方式
        orderEntity.tipMethodTitle = splitOrderEntity.tipMethodTitle  // 堂食小费计算方式标题

        //使用子单数据
        orderEntity.isTipCustom = splitOrderEntity.isTipCustom
        //使用子单数据
        orderEntity.tipPercentage = splitOrderEntity.tipPercentage
        //使用子单数据
        orderEntity.tipPrice = splitOrderEntity.tipPrice
        /**
         * 订单支付状态
         * @see OrderPaymentStatusEnum
         */
        orderEntity.paymentStatus = splitOrderEntity.paymentStatus
        orderEntity.tipGPercentage = splitOrderEntity.tipGPercentage
        orderEntity.tipGMethod = splitOrderEntity.tipGMethod
        // The original online tip amount comes from the main order, while the online tip price and
        // method come from the split.
        orderEntity.originalGTipAmount = mainOrderEntity.originalGTipAmount
        orderEntity.tipGPrice = splitOrderEntity.tipGPrice
        orderEntity.onlineTipPercent = splitOrderEntity.onlineTipPercent
        // The split's extInfo is used, so the occupiedOrderNos written into the main order's
        // extInfo are not carried over.
        orderEntity.extInfo = splitOrderEntity.extInfo
        orderEntity.isTipGCustom = splitOrderEntity.isTipGCustom


        // 维度信息
        /**
         * 渠道类型
         */
        orderEntity.channelType = mainOrderEntity.channelType
        orderEntity.channelId = mainOrderEntity.channelId
        orderEntity.typeName = mainOrderEntity.typeName

        // 客户信息
        orderEntity.clientPhoneNum = mainOrderEntity.clientPhoneNum
        orderEntity.clientName = mainOrderEntity.clientName
        // pickFee comes from the split, while the client's contact and address fields come from
        // the main order.
        orderEntity.pickFee = splitOrderEntity.pickFee
        orderEntity.clientAddress = mainOrderEntity.clientAddress
        orderEntity.clientSupplementAddress = mainOrderEntity.clientSupplementAddress
        orderEntity.clientCountry = mainOrderEntity.clientCountry
        orderEntity.clientCity = mainOrderEntity.clientCity
        orderEntity.clientState = mainOrderEntity.clientState
        orderEntity.clientPostalCode = mainOrderEntity.clientPostalCode

        // 物流信息
        orderEntity.deliveryFee = splitOrderEntity.deliveryFee
        orderEntity.deliveryTime = splitOrderEntity.deliveryTime
        // Overwritten afterwards by generateOrderEntities with the main order's deliveryRange.
        orderEntity.deliveryRange = splitOrderEntity.deliveryRange

        // 其他业务字段
        orderEntity.actualPrice = splitOrderEntity.actualPrice  // 订单实际价格
        orderEntity.memberCardNumber = splitOrderEntity.memberCardNumber  // 会员卡号
        orderEntity.memberCardId = splitOrderEntity.memberCardId
        orderEntity.usedMemberPoint = splitOrderEntity.usedMemberPoint  // 使用的会员积分
        orderEntity.pointDeductPrice = splitOrderEntity.pointDeductPrice
        orderEntity.couponDeductPrice = splitOrderEntity.couponDeductPrice
        orderEntity.couponPointsShareEnable = splitOrderEntity.couponPointsShareEnable
        orderEntity.couponCode = splitOrderEntity.couponCode
        orderEntity.actualCouponDeductPrice = splitOrderEntity.actualCouponDeductPrice

        // Client order id, payment sequence and printing state are inherited from the main order,
        // so every new order shares them.
        orderEntity.clientOrderId = mainOrderEntity.clientOrderId//默认继承原单
        orderEntity.paymentSequence = mainOrderEntity.paymentSequence
        orderEntity.printedInfo = mainOrderEntity.printedInfo
        orderEntity.printingType = mainOrderEntity.printingType
        orderEntity.convFee = splitOrderEntity.convFee
        /**
         * 订单类型
         * @see OrderTypeEnum
         */
        orderEntity.type = splitOrderEntity.type

        /**
         * 原单类型
         */
        orderEntity.originType = mainOrderEntity.originType
        /**
         * 就餐人数
         */
        orderEntity.customerNumber = mainOrderEntity.customerNumber
        /**
         * 是否免税
         */
        orderEntity.isFreeTax = splitOrderEntity.isFreeTax
        /**
         * 免税人数
         */
        orderEntity.freeTaxNum = splitOrderEntity.freeTaxNum
        // Member id and cash discount type come from the split.
        orderEntity.memberId = splitOrderEntity.memberId
        orderEntity.cashDiscountType = splitOrderEntity.cashDiscountType
    }

    /**
     * 将拆单商品信息填充到总订单商品中
     * isKeepMainOpId 为 true 时沿用主单商品的 opId，否则使用拆单商品的 itemId
     */
    private fun fillOrderItemEntity(
        orderItemEntity: OrderItemEntity,
        splitOrderGood: OrderSplitItemEntity,
        mainOrderGood: OrderItemEntity,
        clientInfo: BaseClientInfo,
        updateTime: Long,
        isKeepMainOpId: Boolean = false
    ) {
        // True only when the main item itself is turned into the new item, so it keeps its
        // identity; otherwise the split item's itemId becomes the new opId.
        if (isKeepMainOpId) {
            orderItemEntity.opId = mainOrderGood.opId
        } else {
            orderItemEntity.opId = splitOrderGood.itemId
        }

        // The split customer id is the new order's id, which links the item to the order built in
        // generateOrderEntities.
        orderItemEntity.orderId = splitOrderGood.customerId
        orderItemEntity.shopId = splitOrderGood.shopId
        orderItemEntity.goodsId = splitOrderGood.goodsId
        orderItemEntity.skuId = splitOrderGood.skuId
        orderItemEntity.packageId = splitOrderGood.packageId
        orderItemEntity.groupId = splitOrderGood.groupId
        orderItemEntity.parentId = splitOrderGood.parentId
        orderItemEntity.attrId = splitOrderGood.attrId
        orderItemEntity.attrPrice = splitOrderGood.attrPrice
        orderItemEntity.msn = clientInfo.msn
        // Like the new orders, items carry the requesting client's msn and token.
        orderItemEntity.token = clientInfo.token
        /**
         * 订单明细类型
         */
        orderItemEntity.type = splitOrderGood.type
        /**
         * 菜品状态
         */
        orderItemEntity.dishType = splitOrderGood.dishType
        /**
         * 退菜原因
         */
        orderItemEntity.quitDishReason = splitOrderGood.quitDishReason
        orderItemEntity.goodsName = splitOrderGood.goodsName
        orderItemEntity.enName = splitOrderGood.enName
        orderItemEntity.packageName = splitOrderGood.packageName
        orderItemEntity.skuName = splitOrderGood.skuName
        // sumPrice takes the split's price while price takes the split's originalSumPrice.
        orderItemEntity.sumPrice = splitOrderGood.price
        orderItemEntity.originalSumPrice = splitOrderGood.originalSumPrice
        orderItemEntity.modifyPriceReason = splitOrderGood.modifyPriceReason
        orderItemEntity.price = splitOrderGood.originalSumPrice
        orderItemEntity.plusPrice = splitOrderGood.plusPrice
        orderItemEntity.discountPrice = splitOrderGood.discountPrice
        // The fractional split quantity is stored as a whole number through ceilIntValue.
        orderItemEntity.quantity = splitOrderGood.fractionNumBean.ceilIntValue.toLong()
        orderItemEntity.terminalUpdatedAt = updateTime
        orderItemEntity.terminalCreatedAt = splitOrderGood.terminalCreatedAt
        // deletedAt is copied from the split item, while isDeleted is forced to 0 so the item is
        // live.
        orderItemEntity.deletedAt = splitOrderGood.deletedAt
        orderItemEntity.isDeleted = 0
        orderItemEntity.isUpdated = 1
        orderItemEntity.sequence = splitOrderGood.sequence
        /**
         * 商品税费 OrderGoodsTaxEntity 序列化字符串
         */
        orderItemEntity.goodsTaxs = splitOrderGood.goodsTaxs
        orderItemEntity.sumTaxPrice = splitOrderGood.sumTaxPrice
        orderItemEntity.realPayPrice = splitOrderGood.realPayPrice
        orderItemEntity.kitchenName = splitOrderGood.kitchenName
        orderItemEntity.kitchenEnName = splitOrderGood.kitchenEnName
        orderItemEntity.menuType = splitOrderGood.menuType
        orderItemEntity.topMenuId = splitOrderGood.topMenuId
        orderItemEntity.singleItemDiscountPrice = splitOrderGood.singleItemDiscountPrice
        orderItemEntity.skuCnName = splitOrderGood.skuCnName
        orderItemEntity.weightEnable = splitOrderGood.weightEnable
        orderItemEntity.weightUnitId = splitOrderGood.weightUnitId
        orderItemEntity.weightUnit = splitOrderGood.weightUnit
        orderItemEntity.weightCnName = splitOrderGood.weightCnName
        orderItemEntity.goodsWeight = splitOrderGood.goodsWeight
        orderItemEntity.foodDiscountPercent = splitOrderGood.foodDiscountPercent
        orderItemEntity.foodDiscountPrice = splitOrderGood.foodDiscountPrice
        orderItemEntity.foodDiscountReason = splitOrderGood.foodDiscountReason
        orderItemEntity.foodDiscountPrintReason = splitOrderGood.foodDiscountPrintReason
        orderItemEntity.saveStatus = splitOrderGood.saveStatus
        orderItemEntity.delaySendTime = splitOrderGood.delaySendTime
        orderItemEntity.dealMethod = splitOrderGood.dealMethod
        orderItemEntity.serverUserName = splitOrderGood.serverUserName
        orderItemEntity.drinkRecipeNumber = splitOrderGood.drinkRecipeNumber
        orderItemEntity.extInfo = splitOrderGood.extInfo
    }

    /**
     * 深度复制商品选项实体，生成一个新的对象。
     */
    fun OrderAttrItemEntity.copy(): OrderAttrItemEntity {
        // Every listed field is copied, including orderAttrId and itemId; copyAttrWithUpdate
        // replaces those ids right after copying.
        val newEntity = OrderAttrItemEntity()
        newEntity.orderAttrId = this.orderAttrId
        newEntity.orderId = this.orderId
        newEntity.opId = this.opId
        newEntity.attrId = this.attrId
        newEntity.shopId = this.shopId
        newEntity.name = this.name
        newEntity.price = this.price
        newEntity.dishType = this.dishType
        newEntity.quitDishReason = this.quitDishReason
        newEntity.num = this.num
        newEntity.sequence = this.sequence
        newEntity.terminalUpdatedAt = this.terminalUpdatedAt
        newEntity.terminalCreatedAt = this.terminalCreatedAt
        newEntity.deletedAt = this.deletedAt
        newEntity.isDeleted = this.isDeleted
        newEntity.isUpdated = this.isUpdated
        newEntity.cnName = this.cnName
        newEntity.tagType = this.tagType
        newEntity.actionType = this.actionType
        newEntity.itemId = this.itemId
        newEntity.kitchenName = this.kitchenName
        newEntity.kitchenCnName = this.kitchenCnName
        newEntity.dealMethod = this.dealMethod
        newEntity.iceLevel = this.iceLevel
        newEntity.sugarLevel = this.sugarLevel
        newEntity.extInfo = this.extInfo

        return newEntity
    }

    //是否已超过24小时
    fun OrderEntity.isTooLongAgo() =
        CommonUtil.createTime() - this.terminalCreatedAt > TWENTY_FOUR_HOURS_MILLIS

    //是否已超过24小时
    fun OrderInfoBean.isTooLongAgo() =
        createTime != 0L && CommonUtil.createTime() - createTime > TWENTY_FOUR_HOURS_MILLIS

    /**
     * 根据备用单，自动占台或者清台。
     * 备用单中第一个仍有效（存在且未超过24小时）的订单占台；没有时清台。
     *
     * @param orderEntities 尚未入库的订单，与查询到的备用单一起参与查找
     */
    fun DinnerTableEntity.autoClearOrOccupyBySpareOrders(
        daoSession: DaoSession,
        updateTime: Long,
        orderEntities: List<OrderEntity>? = null,
        clearNotConsiderShopSetting: Boolean = false
    ) {
        // Reads the spare queue, where "A,,B" gives [A, B]; an empty or missing queue leads
        // straight to clearing.
        val extInfoObj = extInfoObj
        val spareOrderIdList = extInfoObj.spareOrderIds?.split(",")?.filter { it.isNotEmpty() }
            ?: emptyList()

        val spareOrderIds = spareOrderIdList.toMutableList()

        if (spareOrderIds.isNotEmpty()) {
            // Only live spare orders of this shop are found; ids with no live order drop out of
            // the lookup.
            val spareOrderEntities = daoSession.orderEntityDao.queryBuilder()
                .where(
                    OrderEntityDao.Properties.ShopId.eq(shopId),
                    OrderEntityDao.Properties.OrderId.`in`(spareOrderIds),//所有备用单Id
                    OrderEntityDao.Properties.IsDeleted.eq(0)//筛选未删除的单
                )
                .list()
                .associateBy { it.orderId }
                .toMutableMap()

            // Orders not yet inserted, such as freshly upgraded ones, are added to the lookup so
            // they can take the table in the same run.
            orderEntities?.let { spareOrderEntities.putAll(it.associateBy { it.orderId }) }

            //按备用单顺序，占台第一个仍有效的订单
            val nextOccupiedOrderId = spareOrderIds.firstOrNull { id ->
                val order = spareOrderEntities[id]
                // Queue order decides priority: the first id with a found order under 24 hours old
                // wins, and older or missing entries stay queued.
                order != null && !order.isTooLongAgo()
            }
            if (nextOccupiedOrderId != null) {
                //占之前先删除该单号，避免重复
                extInfoObj.spareOrderIds = extInfoObj.spareOrderIds.removeDest(nextOccupiedOrderId)
                extInfo = GsonUtil.jsonToString(extInfoObj)

                // The occupant's status decides whether the table shows as opened or ordered; an
                // order missing from the lookup would pass a start time of 0.
                occupyById(
                    nextOccupiedOrderId,
                    spareOrderEntities[nextOccupiedOrderId]?.terminalCreatedAt ?: 0L,
                    updateTime,
                    spareOrderEntities[nextOccupiedOrderId]?.status
                )
            } else {
                // 备用单中没有仍有效的订单，尝试清桌
                if (clearNotConsiderShopSetting) {
                    // Clears without closing the current occupancy row and without reading the
                    // shop setting.
                    clearTable(daoSession, updateTime, false)
                } else {
                    // Leaves the choice between clearing and checkout to the merchant setting.
                    clearTableIfNeeded(daoSession, updateTime)
                }
            }
        } else {
            // Same clearing choice when the queue is empty.
            if (clearNotConsiderShopSetting) {
                clearTable(daoSession, updateTime, false)
            } else {
                clearTableIfNeeded(daoSession, updateTime)
            }
        }
    }

    /**
     * A null or empty orderId means nobody occupies the table, so this returns false.
     */
    fun DinnerTableEntity.isOccupiedByOthers(myOrderId: String): Boolean {
        return !orderId.isNullOrEmpty() && orderId != myOrderId
    }

    /**
     * Compares with the table's own orderId; a free table never matches.
     */
    fun DinnerTableEntity.isOccupiedById(orderId: String): Boolean {
        return !this.orderId.isNullOrEmpty() && this.orderId == orderId
    }

    /**
     * Makes the order the table's occupant with the given start time and a reset clear time. The
     * status TABLE_OPENED gives OPENED; any other status, including null or the default
     * UNCOMPLETED, gives ORDERED.
     */
    fun DinnerTableEntity.occupyById(
        newOrderId: String,
        openTableTime: Long,
        updateTime: Long,
        statue: Short? = OrderStatusEnum.UNCOMPLETED.status.toShort()
    ) {
        orderId = newOrderId
        startTableTime = openTableTime
        clearTableTime = 0L
        status = if (statue == OrderStatusEnum.TABLE_OPENED.status.toShort()) {
            TableStatus.OPENED.ordinal
        } else {
            TableStatus.ORDERED.ordinal
        }
        terminalUpdatedAt = updateTime
        isUpdated = 1
    }

    /**
     * Removes the id from the spare queue and always marks the table changed, even when the id was
     * not queued.
     */
    fun DinnerTableEntity.removeSpareOrderIfExist(orderId: String, updateTime: Long) {
        val extInfoObj = extInfoObj
        extInfoObj.spareOrderIds = extInfoObj.spareOrderIds.removeDest(orderId)
        extInfo = GsonUtil.jsonToString(extInfoObj)
        isUpdated = 1
        terminalUpdatedAt = updateTime
    }

    /**
     * 按商家设置清桌
     */
    private fun DinnerTableEntity.clearTableIfNeeded(
        daoSession: DaoSession,
        updateTime: Long
    ) {
        // 获取商家设置
        val merchantSetting = daoSession.merchantSettingEntityDao.queryBuilder()
            .where(MerchantSettingEntityDao.Properties.MerchantId.eq(shopId))
            .unique()

        // Without a merchant setting for this shop the table is left exactly as it is.
        if (merchantSetting == null) {
            return
        }

        // 根据商家设置执行相应的操作
        if (merchantSetting.isAutoClearTable == 1) {
            // 自动清桌
            clearTable(daoSession, updateTime, true)
        } else {
            // 不自动清桌，标记桌台为结账状态
            status = TableStatus.CHECKOUT.ordinal
            terminalUpdatedAt = updateTime
            isUpdated = 1
        }
    }

    /**
     * 清桌
     */
    private fun DinnerTableEntity.clearTable(
        daoSession: DaoSession,
        updateTime: Long,
        needDealDinnerOrder: Boolean
    ) {
        // When true, the current occupant's open occupancy row gets this timestamp as its clear
        // time and is saved before the table is reset.
        if (needDealDinnerOrder) {
            // 查询当前占台订单的 dinnerOrderTable
            val finalDinnerOrderTable = daoSession.dinnerOrderTableEntityDao.queryBuilder()
                .where(
                    DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId),
                    DinnerOrderTableEntityDao.Properties.TableId.eq(tableId),
                    DinnerOrderTableEntityDao.Properties.OrderId.eq(orderId),
                    DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0)
                )
                .unique()

            // 更新 dinnerOrderTable 的清桌时间
            finalDinnerOrderTable?.let {
                it.clearTableTime = updateTime
                it.isUpdated = 1
                it.terminalUpdatedAt = updateTime
                daoSession.dinnerOrderTableEntityDao.insertOrReplaceInTx(it)
            }
        }

        // 清桌
        orderId = ""
        // After clearing, the table has no occupant, no start time and IDLE status, with
        // clearTableTime set to this run's timestamp.
        startTableTime = 0L
        clearTableTime = updateTime
        status = TableStatus.IDLE.ordinal
        terminalUpdatedAt = updateTime
        isUpdated = 1
    }

    /**
     * Appends an id to the tail of a comma-separated queue unless already present, so the head,
     * which autoClearOrOccupyBySpareOrders reads first, is the oldest entry: "A,B" plus "C" gives
     * "A,B,C", plus "B" stays "A,B". A blank id returns the input, or "" for null.
     */
    fun String?.addNewFifo(newId: String): String {
        if (newId.isBlank()) {
            return this ?: ""
        }
        val idList = this?.split(",")?.filter { it.isNotBlank() }
            ?.toMutableList() ?: mutableListOf()
        if (newId !in idList) {
            idList.add(newId)
        }
        return idList.joinToString(",")
    }

    /**
     * Drops blanks and removes only the first occurrence of the id: "A,,B,A" without A gives
     * "B,A". A null input gives "".
     */
    fun String?.removeDest(destStr: String): String {
        val ids = this?.split(",")?.filter { it.isNotBlank() }?.toMutableList()
        ids?.remove(destStr)
        return ids?.joinToString(",") ?: ""
    }


    /**
     * 主单已完成或已取消时，根据未删除的拆单汇总更新主单金额，
     * 并把按商品拆分且已没有商品的拆单标记为删除。
     */
    fun updateMainOrderAmountAndDeleteEmptyOrder(mainOrder: OrderEntity, updateTime: Long) {
        // Runs only when the main order is canceled or completed; for any other status nothing
        // changes.
        if (mainOrder.status.toInt() in listOf(
                OrderStatusEnum.CANCELED.status,
                OrderStatusEnum.COMPLETED.status
            )
        ) {
            val daoSession = EngineHelper.getInstance().daoSession
            val mainOrderId = mainOrder.orderId
            val shopId = mainOrder.shopId
            //查询出主订单下面所有拆单列表
            val allSplitOrderList =
                daoSession.orderSplitCustomerEntityDao.queryBuilder()
                    .where(
                        OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId),
                        OrderSplitCustomerEntityDao.Properties.OrderId.eq(mainOrderId),
                        OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0)
                    )
                    .list()

            // No live splits means there is nothing to sum, and the main order stays as it is.
            if (allSplitOrderList.isEmpty()) {
                return
            }

            val allSubOrderIdList = allSplitOrderList.map { it.customerId }

            val remainSplitOrderGoodsMap =
                queryGoodsCountByIds(daoSession, allSubOrderIdList, shopId, mainOrderId)

            // Changes the main order's totals in memory; nothing in this method writes the main
            // order.
            val splitOrderEntities = updateMainOrderAmountAndRemoveEmptySubOrders(
                allSplitOrderList,
                remainSplitOrderGoodsMap,
                mainOrder,
                updateTime
            )
            // Persists only the split customers soft-deleted as empty; the empty list leaves
            // nothing to write.
            daoSession.orderSplitCustomerEntityDao.insertOrReplaceInTx(splitOrderEntities)
        }
    }

    /**
     * Links a dine-in order to its table or unlinks it. The table is found by occupant id, by the
     * order id appearing in extInfo, or by the table of the order's open occupancy row ("" when it
     * has none). On reopen, a table held by another order, or an order over 24 hours old, queues
     * the order as a spare; otherwise the order occupies the table. When not reopening the order
     * is unbound. Non-dine-in orders and orders with no table are ignored.
     */
    fun updateTableInfoIfNeed(orderEntity: OrderEntity, isReOpen: Boolean = false) {
        if (orderEntity.type != OrderTypeEnum.DINE_IN.type) {
            return
        }
        val daoSession = EngineHelper.getInstance().daoSession
        val dinnerOrderTable = daoSession.dinnerOrderTableEntityDao.queryBuilder()
            .where(
                DinnerOrderTableEntityDao.Properties.ShopId.eq(orderEntity.shopId),
                DinnerOrderTableEntityDao.Properties.OrderId.eq(orderEntity.orderId),
                DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0)
            )
            .unique()
        val dinnerTable = daoSession.dinnerTableEntityDao.queryBuilder()
            .where(
                DinnerTableEntityDao.Properties.ShopId.eq(orderEntity.shopId),
                //排除逻辑删除的桌台
                DinnerTableEntityDao.Properties.IsDeleted.eq(0)
            )
            .whereOr(
                DinnerTableEntityDao.Properties.OrderId.eq(orderEntity.orderId),
                //添加备用桌台单的关联查询
                DinnerTableEntityDao.Properties.ExtInfo.like("%${orderEntity.orderId}%"),
                //根据已存DinnerOrderTableEntity，找桌
                DinnerTableEntityDao.Properties.TableId.eq(dinnerOrderTable?.tableId ?: "")
            )
            .unique() ?: return
        val updateTime = CommonUtil.createTime()
        // Reopening decides between queueing and occupying.
        if (isReOpen) {
            if (dinnerTable.isOccupiedByOthers(orderEntity.orderId) || orderEntity.isTooLongAgo()) {
                //桌台已被别的订单占据，或者该单已超时，把该单加入备用单
                val extInfoObj = dinnerTable.extInfoObj
                val oldValue = extInfoObj.spareOrderIds
                extInfoObj.spareOrderIds = oldValue.addNewFifo(orderEntity.orderId)
                dinnerTable.extInfo = GsonUtil.jsonToString(extInfoObj)
                dinnerTable.isUpdated = 1
                dinnerTable.terminalUpdatedAt = updateTime
                LogUtil.e(
                    TAG,
                    "updateTableInfoIfNeed: 桌台被其他单占据，或者该单已经超时，添加到备用桌台单"
                )
            } else {
                //当前桌台是空闲桌台，或者是被当前订单占据，直接打开桌台
                dinnerTable.occupyById(
                    orderEntity.orderId,
                    orderEntity.terminalCreatedAt,
                    updateTime,
                    orderEntity.status
                )
                LogUtil.e(TAG, "updateTableInfoIfNeed: 桌台没有被其他单占据，直接打开桌台")
            }
        } else {
            // Unbinding always removes the order from the spare queue and hands over or clears the
            // table only if this order occupies it.
            unBindOrderFromTableById(dinnerTable, orderEntity.orderId, updateTime, daoSession)
        }
        // Saves only if a step above stamped this call's timestamp; unbinding always does through
        // removeSpareOrderIfExist, while the reopen branches always stamp it too.
        if (dinnerTable.terminalUpdatedAt == updateTime) {
            daoSession.dinnerTableEntityDao.insertOrReplaceInTx(dinnerTable)
        }

        val dataMapper = DataMapper.getInstance()
        // DataMapper is told about the table even when it was not saved.
        dataMapper.changeAll(Constant.INT_TABLE_ALL, dinnerTable)
    }

    /**
     * Removes the order from the spare queue and, if it is the occupant, passes the table to the
     * next valid spare order from the database or clears it according to the shop setting.
     */
    fun unBindOrderFromTableById(
        tableEntity: DinnerTableEntity,
        orderId: String,
        updateTime: Long,
        daoSession: DaoSession
    ) {
        tableEntity.removeSpareOrderIfExist(orderId, updateTime)

        // Only the current occupant triggers a hand-over; a queued order is just removed.
        if (tableEntity.isOccupiedById(orderId)) {
            // 如果当前占的是自己，就尝试自动切换或清台
            tableEntity.autoClearOrOccupyBySpareOrders(daoSession, updateTime)
        }
    }
}
