/*
 * Builds the dining-area view for one shop from the local database: it loads the shop's
 * non-deleted areas and their tables, fills each table that has an order with order, user and
 * item-count data, and returns the areas in a ResponseProtocol. Control runs from queryDinnerArea
 * to innerQueryDinnerArea, then fillOrderInfoOfTables, which calls sumOfNumFromOrderItemsEntity2
 * once per table with an order. Success and failure both go through finishQuery, which reports the
 * elapsed time. The object keeps no state of its own, and every query goes through the daoSession
 * from EngineHelper.getInstance().
 */
package com.evrivex.enginelib.business.model

import android.util.Log
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.bean.enumtype.FoodStatusEnum
import com.evrivex.enginelib.entity.DinnerAreaEntity
import com.evrivex.enginelib.entity.DinnerTableEntity
import com.evrivex.enginelib.gen.DinnerAreaEntityDao
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao
import com.evrivex.enginelib.gen.DinnerTableEntityDao
import com.evrivex.enginelib.gen.OrderEntityDao
import com.evrivex.enginelib.gen.OrderItemEntityDao
import com.evrivex.enginelib.gen.ShopUserEntityDao
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.google.gson.Gson

object NewDinnerModel {

    /**
     * Query areas + related tables
     */
    fun queryDinnerArea(shopId: String, isKiosk: Boolean): ResponseProtocol<List<DinnerAreaEntity>> {
        Log.d("queryArea", "start.")
        // The start time is taken before the query, so the reported time covers the whole database
        // work and the error path as well.
        val startTime = System.currentTimeMillis()
        val response: ResponseProtocol<List<DinnerAreaEntity>>
        try {
            // Code 1 marks success with the area list as data; any exception below gives code 0
            // with its message and no data.
            response = ResponseProtocol<List<DinnerAreaEntity>>().apply {
                code = 1
                data = innerQueryDinnerArea(shopId, isKiosk)
            }
        } catch (e: Exception) {
            Log.e("queryArea", e.message ?: "")
            return finishQuery(
                ResponseProtocol<List<DinnerAreaEntity>>().apply {
                    code = 0
                    msg = e.message ?: ""
                }, startTime)
        }
        return finishQuery(response, startTime)
    }

    /**
     * Reports the label and the elapsed milliseconds as JSON under the CONNECT module and returns
     * the response unchanged; for example, a start of 1000 and a finish at 1250 report execTime
     * "250".
     */
    private fun finishQuery(
        response: ResponseProtocol<List<DinnerAreaEntity>>,
        startTime: Long
    ): ResponseProtocol<List<DinnerAreaEntity>> {
        // Log reporting
        val paramMap = hashMapOf(
            Pair("labelName", "queryDinnerArea"),
            Pair("execTime", "${System.currentTimeMillis() - startTime}"),
        )
        LogReport.i(
            LogModuleEnum.CONNECT.descriptionZh,
            LogModuleEnum.CONNECT.descriptionEn,
            Gson().toJson(paramMap), LogModuleEnum.CONNECT
        )
        return response
    }

    /**
     * The areas are sorted by Sequence, then TerminalCreatedAt, and keyed by areaId in that order;
     * a duplicate areaId keeps its first position but takes the later entity.
     */
    private fun innerQueryDinnerArea(shopId: String, isKiosk: Boolean): List<DinnerAreaEntity> {
        // Query all areas
        val areaList = EngineHelper.getInstance()
            .daoSession.dinnerAreaEntityDao
            .queryBuilder()
            .where(DinnerAreaEntityDao.Properties.ShopId.eq(shopId), DinnerAreaEntityDao.Properties.IsDeleted.eq(0))
            .orderAsc(DinnerAreaEntityDao.Properties.Sequence, DinnerAreaEntityDao.Properties.TerminalCreatedAt).list()
            .associateBy { it.areaId }

        // Query all tables
        val tablesQueryBuilder = EngineHelper.getInstance().daoSession.dinnerTableEntityDao.queryBuilder()
            .where(
                DinnerTableEntityDao.Properties.ShopId.eq(shopId),
                DinnerTableEntityDao.Properties.AreaId.`in`(areaList.keys),
                DinnerTableEntityDao.Properties.IsDeleted.eq(0)
            )

        if (isKiosk) {
            // For kiosks, this adds a condition that leaves out tables whose type is a horizontal
            // or vertical partition.
            tablesQueryBuilder.where(DinnerTableEntityDao.Properties.TableType.notIn("H_PARTITION", "V_PARTITION"))
        }

        // Renumbers the in-memory area sequences to their sorted positions, so stored values 5, 9
        // and 12 become 0, 1 and 2; nothing is written back here.
        areaList.keys.forEachIndexed { index, s -> areaList[s]?.sequence = index.toLong() }

        // Order data is filled in before the tables are grouped, so every table attached to an
        // area already carries it.
        val tables = tablesQueryBuilder.orderAsc(
            DinnerTableEntityDao.Properties.Sequence,
            DinnerTableEntityDao.Properties.TerminalCreatedAt
        ).list().also { fillOrderInfoOfTables(shopId, it) }
        // Groups the tables by areaId and keeps the Sequence/TerminalCreatedAt order inside each
        // group.
        val areaTablesMap = mutableMapOf<String?, MutableList<DinnerTableEntity>>()
        tables.forEach {
            val areaId: String? = it.areaId
            if (!areaTablesMap.containsKey(areaId)) {
                areaTablesMap[areaId] = mutableListOf()
            }
            (areaTablesMap[areaId] as MutableList<DinnerTableEntity>).add(it)
        }
        areaTablesMap.forEach {
            // Tables whose areaId matches no loaded area are dropped, and areas without tables are
            // not given a list here.
            val area = areaList[it.key] ?: return@forEach
            area.tableEntityList = it.value
        }
        // The areas come back in sorted order, because the map keeps its insertion order.
        return areaList.values.toList()
    }

    private fun fillOrderInfoOfTables(shopId: String, tableList: List<DinnerTableEntity>) {
        // Several tables can share one order, so the ids are deduplicated; if no table has an
        // order, the method returns and the tables are left as loaded.
        val orderIdList = tableList.mapNotNull { it.orderId }.distinct()
        if (orderIdList.isEmpty()) return
        val daoSession = EngineHelper.getInstance().daoSession
        val orderListOfTables = daoSession.orderEntityDao
            .queryBuilder()
            .where(
                OrderEntityDao.Properties.OrderId.`in`(orderIdList),
                OrderEntityDao.Properties.ShopId.eq(shopId),
                OrderEntityDao.Properties.IsDeleted.eq(0)
            )
            .list().associate {
                // Each order also gets its extension record, loaded by orderId, and the map is
                // keyed by orderId for lookup by table.
                it.orderId to it.also { order -> order.ext = daoSession.orderExtEntityDao.load(order.orderId) }
            }

        // Query user information associated with order table
        val userIdList = orderListOfTables.values.mapNotNull { it.userId }.distinct()
        // Users are matched by accountId, with MerchantId equal to the shopId.
        val userList = daoSession.shopUserEntityDao
            .queryBuilder()
            .where(
                ShopUserEntityDao.Properties.AccountId.`in`(userIdList),
                ShopUserEntityDao.Properties.MerchantId.eq(shopId),
                ShopUserEntityDao.Properties.IsDel.eq(0)
            )
            .list().associate { it.accountId to it }

        // A table is skipped if it has no orderId or if its order was not found, for example
        // because the order is deleted or belongs to another shop.
        tableList.forEach TableFor@{ table ->
            val order =
                orderListOfTables[table.orderId ?: return@TableFor] ?: return@TableFor
            // Status 1 to 3 shows price, and any other status shows totalPrice; for example,
            // status 2 uses price and status 4 uses totalPrice.
            table.tableTotalPrice = if (order.status in 1..3) order.price else order.totalPrice
            table.price = order.price
            table.splitType = order.splitType
            table.orderCreateTime = order.terminalCreatedAt
            table.orderFoodTime = order.ext?.orderFoodTime ?: 0
            table.couponDeductPrice = order.couponDeductPrice
            table.usedMemberPoint = order.usedMemberPoint
            table.paymentStatus = order.paymentStatus
            table.type = order.type
            table.originType = order.originType
            table.printingType = order.printingType
            val userId = order.userId
            // The name stored on the order is the default; a matching shop user replaces it and
            // also sets the icon.
            table.userName = order.username
            userList[userId]?.let {
                table.userName = it.userName
                table.userIcon = it.headImg
            }
            table.userId = userId
            // The first value counts the quantities that are not ordered and the second counts
            // those that are.
            val (savedNum, orderedNum) = sumOfNumFromOrderItemsEntity2(
                shopId,
                table.orderId
            )
            table.tableSaveQuantity = savedNum.toInt()
            table.tableQuantity = orderedNum.toInt()
            // The flag is 1 exactly when savedNum is positive; for example, 3 saved units give 1
            // and 0 give 0.
            table.isNoSendOrder = if (savedNum > 0) 1 else 0

            // Customer number of the earliest order-table record
            val dinnerOrderTable = daoSession.dinnerOrderTableEntityDao
                .queryBuilder()
                .where(
                    DinnerOrderTableEntityDao.Properties.OrderId.eq(table.orderId),
                    DinnerOrderTableEntityDao.Properties.TableId.eq(table.tableId),
                    DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId),
                    DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0)
                )
                .orderAsc(DinnerOrderTableEntityDao.Properties.TerminalCreatedAt)
                .limit(1)
                .unique()
            dinnerOrderTable?.let {
                table.tableCustomerNumber = it.customerNumber
            }
        }
    }

    /**
     * Adds up the quantities of non-deleted dish type 0 items in memory: items marked FOOD_ORDERED
     * go to second and all others go to first, so ordered 2 plus others 3 gives (3, 2).
     */
    private fun sumOfNumFromOrderItemsEntity(shopId: String, orderId: String): Pair<Long, Long> {
        val list = EngineHelper.getInstance().daoSession.orderItemEntityDao
            .queryBuilder()
            .where(
                OrderItemEntityDao.Properties.OrderId.eq(orderId),
                OrderItemEntityDao.Properties.DishType.eq(0),
                OrderItemEntityDao.Properties.ShopId.eq(shopId),
                OrderItemEntityDao.Properties.IsDeleted.eq(0)
            ).list()
        var accumulate = Pair(0L, 0L)
        list.forEach {
            accumulate = if (it.saveStatus == FoodStatusEnum.FOOD_ORDERED.type) {
                accumulate.copy(second = accumulate.second + it.quantity)
            } else {
                accumulate.copy(first = accumulate.first + it.quantity)
            }
        }
        return accumulate
    }

    /**
     * Does the same sums in one SQL query; a row with a NULL SaveStatus falls into neither sum,
     * because a comparison with NULL is not true.
     */
    private fun sumOfNumFromOrderItemsEntity2(shopId: String, orderId: String): Pair<Long, Long> {
        // Raw SQL for accumulation calculation
        val sql = """
        SELECT 
            SUM(CASE WHEN ${OrderItemEntityDao.Properties.SaveStatus.columnName} != ? 
                THEN ${OrderItemEntityDao.Properties.Quantity.columnName} ELSE 0 END) AS saved_sum,
            SUM(CASE WHEN ${OrderItemEntityDao.Properties.SaveStatus.columnName} = ? 
                THEN ${OrderItemEntityDao.Properties.Quantity.columnName} ELSE 0 END) AS ordered_sum
        FROM ORDER_ITEM_ENTITY
        WHERE ${OrderItemEntityDao.Properties.OrderId.columnName} = ?
          AND ${OrderItemEntityDao.Properties.DishType.columnName} = 0
          AND ${OrderItemEntityDao.Properties.ShopId.columnName} = ?
          AND ${OrderItemEntityDao.Properties.IsDeleted.columnName} = 0
    """.trimIndent()

        val daoSession = EngineHelper.getInstance().daoSession
        // Both placeholders take the FOOD_ORDERED type: the first sum uses != and the second uses
        // =.
        val cursor = daoSession.database.rawQuery(
            sql,
            arrayOf(
                FoodStatusEnum.FOOD_ORDERED.type.toString(),  // Parameter for ORDERED status
                FoodStatusEnum.FOOD_ORDERED.type.toString(),  // Parameter for ORDERED status
                orderId,
                shopId
            )
        )

        // Parse SQL result
        return try {
            // An aggregate query without GROUP BY returns one row even when no items match, so the
            // else branch is only a fallback.
            if (cursor.moveToFirst()) {
                val savedSum = cursor.getLong(0)      // First column: saved_sum
                val orderedSum = cursor.getLong(1)    // Second column: ordered_sum
                Pair(savedSum, orderedSum)
            } else {
                Pair(0L, 0L)  // No data
            }
        } finally {
            // The cursor is closed in finally, so it is released even if reading a column throws.
            cursor.close()
        }
    }
}
