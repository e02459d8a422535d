/*
 * Stores payment transaction rows and auto-void records in the local database, and derives a main
 * order's status and payment status from its split orders. addPaymentTxn upserts one payment row
 * per shop id, business type and order id. getPaymentTxn reads only rows not marked deleted, and
 * removeTransOnBatchSuccess marks rows deleted by device serial once a batch settles. Split
 * aggregation runs in a fixed order: load the split customers, count items for those with
 * splitType 1, drop the empty ones, then map the remaining status sets onto the order entity.
 * addAutoVoidRecord, addPaymentTxn and removeTransOnBatchSuccess catch exceptions and report or
 * log them instead of throwing.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.common.model.MultiBatchResultBean
import com.evrivex.common.model.PaymentTxn
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.SqlBuilder
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.entity.AutoVoidRecordEntity
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.entity.PaymentTxnEntity
import com.evrivex.enginelib.gen.DaoSession
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao
import com.evrivex.enginelib.gen.OrderSplitItemEntityDao
import com.evrivex.enginelib.gen.PaymentTxnEntityDao
import com.evrivex.enginelib.kernel.Constant
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.util.LogUtil
import com.google.gson.reflect.TypeToken

/**
 * OrderModel 拆分聚合与支付流水辅助类
 * 职责：
 * 1) 拆分订单与拆分商品聚合后的状态统计与主单状态推导
 * 2) 支付流水与自动弃单记录的新增、查询与逻辑删除
 */
object OrderModelHelper2 {
    /**
     * Log tag used by removeTransOnBatchSuccess; addAutoVoidRecord logs under its own
     * "AutovoidFlow" tag instead.
     */
    private const val TAG = "OrderModelHelper2"

    /**
     * 解析支付流水 shopId（字符串）为 PAYMENT_TXN.shop_id（long）。
     * 规则：trim 后为空 -> 0；非数字 -> 0；数字 -> toLong。
     */
    private fun parsePaymentTxnShopId(shopId: String?): Long {
        val trimmed = shopId?.trim().orEmpty()
        if (trimmed.isEmpty()) {
            return 0L
        }
        // Worked values: " 1024 " becomes 1024 and "12a" becomes 0. A digit string beyond the Long
        // range also becomes 0, because toLongOrNull returns null for it, so every unparsable id
        // collapses onto shop 0.
        return trimmed.toLongOrNull() ?: 0L
    }

    /**
     * 新增退单自动弃单记录
     * @param shopId 商家ID
     * @param autoVoidRecordList 退单自动弃单记录列表
     * @return 执行结果
     */
    fun addAutoVoidRecord(
        shopId: String,
        autoVoidRecordList: List<AutoVoidRecordEntity>,
    ): ResponseProtocol<Boolean> {
        val startTime = System.currentTimeMillis()
        LogUtil.d("AutovoidFlow", "start addAutoVoidRecord, count=${autoVoidRecordList.size}")

        // An empty list is reported as success without opening the database, so callers need not
        // guard against it.
        if (autoVoidRecordList.isEmpty()) {
            return ResponseProtocol<Boolean>().also {
                it.code = 1
                it.data = true
            }
        }

        val daoSession = EngineHelper.getInstance().daoSession
        try {
            // All entities are written inside one runInTx call. If any insert throws, the
            // exception leaves the block and the catch below turns it into the code 0 response.
            daoSession.runInTx {
                val entities = autoVoidRecordList
                for (entity in entities) {
                    // The caller's entity objects are modified in place. Each one gets the given
                    // shopId, replacing whatever it carried, before insertOrReplace replaces any
                    // row with the same key.
                    entity.shopId = shopId
                    daoSession.autoVoidRecordEntityDao.insertOrReplace(entity)
                }
            }

            val endTime = System.currentTimeMillis()
            LogUtil.d(
                "AutovoidFlow",
                "addAutoVoidRecord end, count=${autoVoidRecordList.size}, cost ${endTime - startTime} ms",
            )
            return ResponseProtocol<Boolean>().also {
                it.code = 1
                it.data = true
            }
        } catch (e: Exception) {
            LogUtil.e("AutovoidFlow", "addAutoVoidRecord error: ${e.message}", e)
            return ResponseProtocol<Boolean>().also {
                it.code = 0
                it.msg = "新增失败: ${e.message}"
                it.data = false
            }
        }
    }

    /**
     * 新增支付流水
     * @param paymentTxn 支付流水
     * @return 执行结果
     */
    fun addPaymentTxn(paymentTxn: PaymentTxn): ResponseProtocol<Boolean> {
        // requireNotNull is inline, so the return inside its lambda returns from addPaymentTxn
        // itself. A null transId therefore yields the failure response, and the lambda never
        // supplies a message or throws.
        val transId = requireNotNull(paymentTxn.transId) {
            return ResponseProtocol<Boolean>().also {
                it.code = 0
                it.msg = "新增失败: transId is null"
                it.data = false
            }
        }
        // orderId is trimmed before both the lookup and the write, so " A1 " and "A1" address the
        // same row; a null or blank id is rejected.
        val orderId = paymentTxn.orderId?.trim().orEmpty()
        if (orderId.isEmpty()) {
            return ResponseProtocol<Boolean>().also {
                it.code = 0
                it.msg = "新增失败: orderId is required"
                it.data = false
            }
        }

        val daoSession = EngineHelper.getInstance().daoSession
        try {
            val nowMs = System.currentTimeMillis()

            // 约束：PAYMENT_TXN.shop_id 为 long，写入时需从 string 转换
            val shopIdRaw = paymentTxn.shopId
            // A null or blank shopId falls back to Constant.SHOP_ID before parsing. A non-numeric
            // value still ends up as 0 through parsePaymentTxnShopId.
            val shopIdStr = if (shopIdRaw.isNullOrBlank()) Constant.SHOP_ID else shopIdRaw
            val shopId = parsePaymentTxnShopId(shopIdStr)

            // The lookup key is shop id, bizType and orderId, with no isDeleted filter. A row that
            // removeTransOnBatchSuccess soft-deleted is therefore found here and revived rather
            // than duplicated.
            val existing = daoSession.paymentTxnEntityDao.queryBuilder()
                .where(
                    PaymentTxnEntityDao.Properties.ShopId.eq(shopId),
                    PaymentTxnEntityDao.Properties.BizType.eq(paymentTxn.bizType),
                    PaymentTxnEntityDao.Properties.OrderId.eq(orderId),
                )
                .unique()

            // On a match every field is overwritten from paymentTxn, including transId and
            // createTime, so the latest call for a key wins. isUpdated is set to 1 and isDeleted
            // is reset to 0.
            if (existing != null) {
                existing.transId = transId
                existing.bizType = paymentTxn.bizType
                existing.orderId = orderId
                existing.createTime = paymentTxn.createTime
                existing.shopId = shopId
                existing.posSn = paymentTxn.posSn
                existing.operator = paymentTxn.operator
                existing.operatorId = paymentTxn.operatorId
                existing.reqAmount = paymentTxn.reqAmount
                existing.paySn = paymentTxn.paySn
                existing.payDeviceType = paymentTxn.payDeviceType
                existing.payDeviceName = paymentTxn.payDeviceName
                existing.posName = paymentTxn.posName
                existing.recordStatus = paymentTxn.recordStatus
                existing.updateTime = nowMs
                existing.isUpdated = 1
                existing.isDeleted = 0
                daoSession.paymentTxnEntityDao.update(existing)
            } else {
                // The new row gets exactly the fields the update branch sets, so both paths store
                // the same data for the same input.
                val entity = PaymentTxnEntity().also {
                    it.transId = transId
                    it.bizType = paymentTxn.bizType
                    it.orderId = orderId
                    it.createTime = paymentTxn.createTime
                    it.shopId = shopId
                    it.posSn = paymentTxn.posSn
                    it.operator = paymentTxn.operator
                    it.operatorId = paymentTxn.operatorId
                    it.reqAmount = paymentTxn.reqAmount
                    it.paySn = paymentTxn.paySn
                    it.payDeviceType = paymentTxn.payDeviceType
                    it.payDeviceName = paymentTxn.payDeviceName
                    it.posName = paymentTxn.posName
                    it.recordStatus = paymentTxn.recordStatus
                    it.updateTime = nowMs
                    it.isUpdated = 1
                    it.isDeleted = 0
                }
                daoSession.paymentTxnEntityDao.insert(entity)
            }

            return ResponseProtocol<Boolean>().also {
                it.code = 1
                it.data = true
            }
        } catch (e: Exception) {
            return ResponseProtocol<Boolean>().also {
                it.code = 0
                it.msg = "操作失败: ${e.message}"
                it.data = false
            }
        }
    }

    /**
     * 查询支付流水
     * @param engineShopId 商家ID
     * @param bizType 业务类型
     * @param orderId 订单ID
     * @return 支付流水
     */
    fun getPaymentTxn(engineShopId: String, bizType: Int, orderId: String): PaymentTxnEntity? {
        // Unlike addPaymentTxn, a blank engineShopId is not replaced by Constant.SHOP_ID here; it
        // parses to 0, so only rows stored under shop 0 match. Soft-deleted rows are excluded, so
        // a transaction removed after batch settlement returns null.
        val id = orderId.trim()
        if (id.isEmpty()) return null
        val shopId = parsePaymentTxnShopId(engineShopId)

        val daoSession = EngineHelper.getInstance().daoSession
        return daoSession.paymentTxnEntityDao.queryBuilder()
            .where(
                PaymentTxnEntityDao.Properties.ShopId.eq(shopId),
                PaymentTxnEntityDao.Properties.BizType.eq(bizType),
                PaymentTxnEntityDao.Properties.OrderId.eq(id),
                PaymentTxnEntityDao.Properties.IsDeleted.eq(0),
            )
            .unique()
    }

    /**
     * 批量结算成功后，根据批次结果中的设备序列号（cardDeviceSN，对应 paySn）逻辑删除 PaymentTxn 记录
     * @param batchResultData batchResultList 的 JSON 数组字符串
     */
    fun removeTransOnBatchSuccess(batchResultData: String?) {
        // Null or blank input is a logged no-op, and nothing is thrown to the caller.
        if (batchResultData.isNullOrBlank()) {
            LogUtil.d(TAG, "removeTransOnBatchSuccess: batchResultData is empty")
            return
        }

        try {
            // Malformed JSON makes parsing throw, and the catch at the end only logs it.
            val batchResultList: List<MultiBatchResultBean>? = GsonUtil.fromJson(
                batchResultData,
                object : TypeToken<List<MultiBatchResultBean>>() {}.type,
            )
            if (batchResultList.isNullOrEmpty()) {
                LogUtil.d(TAG, "removeTransOnBatchSuccess: batchResultList is empty")
                return
            }

            // Only successful entries count, and serials are trimmed, blanks dropped and
            // duplicates merged. For example, entries (success, " A1 "), (failed, "B2") and
            // (success, "") give {"A1"}.
            val targetDeviceSnSet = batchResultList
                .filter { it.success }
                .mapNotNull { it.cardResult?.cardDeviceSN?.trim() }
                .filter { it.isNotEmpty() }
                .toSet()

            if (targetDeviceSnSet.isEmpty()) {
                LogUtil.d(TAG, "removeTransOnBatchSuccess: no valid deviceSn found")
                return
            }

            val daoSession = EngineHelper.getInstance().daoSession
            // The match is on paySn alone, across every shop and bizType. Rows already deleted are
            // skipped, so their updateTime is not touched again.
            val entities = daoSession.paymentTxnEntityDao.queryBuilder()
                .where(
                    PaymentTxnEntityDao.Properties.PaySn.`in`(targetDeviceSnSet),
                    PaymentTxnEntityDao.Properties.IsDeleted.eq(0),
                )
                .list()

            if (entities.isNullOrEmpty()) {
                LogUtil.d(TAG, "removeTransOnBatchSuccess: no active PaymentTxn records for deviceSn: $targetDeviceSnSet")
                return
            }

            // All matched rows share one timestamp, and updateInTx writes the whole list in a
            // single call. Rows are kept with isDeleted 1 and isUpdated 1, so getPaymentTxn stops
            // returning them while addPaymentTxn can still revive them.
            val now = System.currentTimeMillis()
            entities.forEach {
                it.isDeleted = 1
                it.isUpdated = 1
                it.updateTime = now
            }
            daoSession.paymentTxnEntityDao.updateInTx(entities)
            LogUtil.d(TAG, "removeTransOnBatchSuccess: soft-deleted ${entities.size} PaymentTxn records for deviceSn: $targetDeviceSnSet")
        } catch (e: Exception) {
            LogUtil.e(TAG, "removeTransOnBatchSuccess error: ${e.message}", e)
        }
    }

    /**
     * 当拆分订单状态变更后，更新主单状态
     * @param orderEntity 订单实体
     */
    fun updateMainOrderStatusAfterSplitStatusChange(orderEntity: OrderEntity) {
        // Only the fields of the passed orderEntity change; nothing in this method saves it, so
        // the caller persists the result. With no split rows the entity is left untouched.
        val daoSession = EngineHelper.getInstance().daoSession

        val (splitOrderStatusList, splitByFoodSplitCustomerIds) = querySplitOrderStatusInfos(orderEntity, daoSession)
        if (splitOrderStatusList.isEmpty()) return

        val foodCountMap = queryFoodCountMap(orderEntity, splitByFoodSplitCustomerIds, daoSession)
        val (splitStatusSet, splitPayStatusSet) = collectSplitStatusSets(splitOrderStatusList, foodCountMap)

        applyMainOrderStatusFromSplitSets(orderEntity, splitStatusSet, splitPayStatusSet)
    }

    /**
     * 根据拆分订单状态集合，更新主单状态
     * @param orderEntity 订单实体
     * @param splitStatusSet 拆分订单状态集合
     * @param splitPayStatusSet 拆分订单支付状态集合
     */
    internal fun applyMainOrderStatusFromSplitSets(
        orderEntity: OrderEntity,
        splitStatusSet: Set<Int>,
        splitPayStatusSet: Set<Int>,
    ) {
        // Both sets are filled together, so they are empty together. That happens when every split
        // is an empty item split dropped by collectSplitStatusSets, and then the order keeps its
        // current values.
        if (splitStatusSet.isNotEmpty() && splitPayStatusSet.isNotEmpty()) {
            // 订单状态
            val newStatus = when {
                splitStatusSet == setOf(OrderStatusEnum.COMPLETED.status) -> OrderStatusEnum.COMPLETED.status.toShort()
                splitStatusSet == setOf(OrderStatusEnum.CANCELED.status) -> OrderStatusEnum.CANCELED.status.toShort()
                splitStatusSet.contains(OrderStatusEnum.UNCOMPLETED.status) ->
                    OrderStatusEnum.UNCOMPLETED.status.toShort()

                !splitStatusSet.contains(OrderStatusEnum.UNCOMPLETED.status) &&
                    splitStatusSet.contains(OrderStatusEnum.COMPLETED.status) ->
                    OrderStatusEnum.COMPLETED.status.toShort()

                else -> orderEntity.status
            }
            orderEntity.status = newStatus

            // 支付状态
            val newPaymentStatus = when {
                splitPayStatusSet == setOf(OrderPaymentStatusEnum.FULL_REFUND.status) -> OrderPaymentStatusEnum.FULL_REFUND.status
                splitPayStatusSet == setOf(OrderPaymentStatusEnum.FULL_PAID.status) -> OrderPaymentStatusEnum.FULL_PAID.status
                setOf(OrderPaymentStatusEnum.UNPAID.status, OrderPaymentStatusEnum.FULL_REFUND.status).containsAll(splitPayStatusSet) -> OrderPaymentStatusEnum.UNPAID.status
                setOf(
                    OrderPaymentStatusEnum.PARTIAL_REFUND.status,
                    OrderPaymentStatusEnum.FULL_PAID.status,
                ).contains(orderEntity.paymentStatus) -> OrderPaymentStatusEnum.PARTIAL_REFUND.status
                else -> OrderPaymentStatusEnum.PARTIAL_PAID.status
            }
            // paymentStatus is overwritten only after the when above has read the old value, which
            // the fourth rule depends on.
            orderEntity.paymentStatus = newPaymentStatus
        }
    }

    /**
     * 查询拆分订单状态信息
     * @param orderEntity 订单实体
     * @param daoSession DaoSession
     * @return Pair<拆分订单状态信息, 拆分到商品的拆分顾客ID列表>
     */
    private fun querySplitOrderStatusInfos(
        orderEntity: OrderEntity,
        daoSession: DaoSession,
    ): Pair<List<SplitOrderStatusInfo>, List<String>> {
        // Column names come from the DAO Properties, so the getColumnIndex lookups below use the
        // same names as the SELECT. Only non-deleted splits of this shop and order are loaded.
        val splitOrderStatusQuery = SqlBuilder.selectFrom(
            """
                SELECT 
                    ${OrderSplitCustomerEntityDao.Properties.CustomerId.columnName},
                    ${OrderSplitCustomerEntityDao.Properties.SplitType.columnName},
                    ${OrderSplitCustomerEntityDao.Properties.Status.columnName},
                    ${OrderSplitCustomerEntityDao.Properties.PaymentStatus.columnName}
                FROM ORDER_SPLIT_CUSTOMER_ENTITY s
            """.trimIndent(),
        )
            .and("s.shop_id = ?", orderEntity.shopId)
            .and("s.order_id = ?", orderEntity.orderId)
            .and("s.is_deleted = 0")
            .buildRawQuery()

        val list = mutableListOf<SplitOrderStatusInfo>()
        val splitByFoodSplitCustomerIds = mutableListOf<String>()
        // use closes the cursor even when reading throws. There is no catch here, so errors reach
        // the caller of updateMainOrderStatusAfterSplitStatusChange.
        daoSession.database.rawQuery(splitOrderStatusQuery.sql, splitOrderStatusQuery.args).use { cursor ->
            val customerIdIdx = cursor.getColumnIndex(OrderSplitCustomerEntityDao.Properties.CustomerId.columnName)
            val splitTypeIdx = cursor.getColumnIndex(OrderSplitCustomerEntityDao.Properties.SplitType.columnName)
            val statusIdx = cursor.getColumnIndex(OrderSplitCustomerEntityDao.Properties.Status.columnName)
            val paymentStatusIdx = cursor.getColumnIndex(OrderSplitCustomerEntityDao.Properties.PaymentStatus.columnName)
            while (cursor.moveToNext()) {
                val info = SplitOrderStatusInfo(
                    customerId = cursor.getString(customerIdIdx),
                    splitType = cursor.getInt(splitTypeIdx),
                    status = cursor.getInt(statusIdx),
                    paymentStatus = cursor.getInt(paymentStatusIdx),
                )
                list.add(info)
                // Only splitType 1 rows are judged by item count later, so only their ids are
                // collected. Rows of other types are counted no matter how many items they have.
                if (info.splitType == 1) splitByFoodSplitCustomerIds.add(info.customerId)
            }
        }
        return list to splitByFoodSplitCustomerIds
    }

    /**
     * 查询拆分商品在商品表里面的数量
     * @param orderEntity 订单实体
     * @param splitByFoodSplitCustomerIds 拆分到商品的拆分顾客ID列表
     * @param daoSession DaoSession
     * @return Map<拆分顾客ID, 数量>
     */
    private fun queryFoodCountMap(
        orderEntity: OrderEntity,
        splitByFoodSplitCustomerIds: List<String>,
        daoSession: DaoSession,
    ): Map<String, Int> {
        // Without splitType 1 customers there is nothing to count, and the second query is
        // skipped.
        if (splitByFoodSplitCustomerIds.isEmpty()) return emptyMap()

        // Counts non-deleted item rows per customer id, limited to the ids from
        // querySplitOrderStatusInfos. A customer with no items yields no row and is absent from
        // the map. For example, c1 with 3 items and c2 with none gives {c1=3}.
        val foodCountQuery = SqlBuilder.selectFrom(
            """
                SELECT 
                    ${OrderSplitItemEntityDao.Properties.CustomerId.columnName}, 
                    COUNT(*) AS foodCount FROM ORDER_SPLIT_ITEM_ENTITY
            """.trimIndent(),
        )
            .and("shop_id = ?", orderEntity.shopId)
            .and("order_id = ?", orderEntity.orderId)
            .and("is_deleted = 0")
            .andInIf(true, OrderSplitItemEntityDao.Properties.CustomerId.columnName, splitByFoodSplitCustomerIds)
            .groupBy(OrderSplitItemEntityDao.Properties.CustomerId.columnName)
            .buildRawQuery()

        val map = mutableMapOf<String, Int>()
        daoSession.database.rawQuery(foodCountQuery.sql, foodCountQuery.args).use { cursor ->
            val customerIdIdx = cursor.getColumnIndex(OrderSplitItemEntityDao.Properties.CustomerId.columnName)
            // This name must match the COUNT(*) alias in the SELECT above.
            val foodCountIdx = cursor.getColumnIndex("foodCount")
            while (cursor.moveToNext()) {
                val customerId = cursor.getString(customerIdIdx)
                val foodCount = cursor.getInt(foodCountIdx)
                // The query groups by customer id, so each key is written once.
                map[customerId] = foodCount
            }
        }
        return map
    }

    /**
     * 收集拆分订单状态集合
     * @param splitOrderStatusList 拆分订单状态信息列表
     * @param foodCountMap Map<拆分顾客ID, 数量>
     * @return Pair<拆分订单状态集合, 拆分订单支付状态集合>
     */
    internal fun collectSplitStatusSets(
        splitOrderStatusList: List<SplitOrderStatusInfo>,
        foodCountMap: Map<String, Int>,
    ): Pair<Set<Int>, Set<Int>> {
        val statusSet = mutableSetOf<Int>()
        val payStatusSet = mutableSetOf<Int>()
        // With foodCountMap {c1=3} and splits c1 and c2 of type 1 plus c3 of type 0, c1 and c3
        // contribute, while c2 is dropped because its missing entry reads as 0. Sets collapse
        // duplicates, so only the distinct values reach applyMainOrderStatusFromSplitSets.
        splitOrderStatusList.forEach { split ->
            val foodCount = foodCountMap[split.customerId] ?: 0
            // 过滤掉商品拆分出来的空子单
            if (split.splitType != 1 || foodCount > 0) {
                statusSet.add(split.status)
                payStatusSet.add(split.paymentStatus)
            }
        }
        return statusSet to payStatusSet
    }

    /**
     * 收集拆分订单状态集合
     * @param splitOrders 拆分订单实体列表
     * @param splitItemCountMap Map<拆分顾客ID, 数量>
     * @return Pair<拆分订单状态集合, 拆分订单支付状态集合>
     */
    internal fun collectSplitStatusSetsFromEntities(
        splitOrders: List<OrderSplitCustomerEntity>,
        splitItemCountMap: Map<String, Int>,
    ): Pair<Set<Int>, Set<Int>> {
        val statusSet = mutableSetOf<Int>()
        val payStatusSet = mutableSetOf<Int>()
        // Same filter as collectSplitStatusSets but over entities directly, so it needs no query.
        // splitType and status are converted with toInt so they compare with the Int enum values,
        // while paymentStatus is added as is.
        splitOrders.forEach { split ->
            val foodCount = splitItemCountMap[split.customerId] ?: 0
            // 过滤掉商品拆分出来的空子单
            if (split.splitType.toInt() != 1 || foodCount > 0) {
                statusSet.add(split.status.toInt())
                payStatusSet.add(split.paymentStatus)
            }
        }
        return statusSet to payStatusSet
    }
}
