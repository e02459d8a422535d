/*
 * Assigns new sort numbers to order items moved from one order to another and keeps divider flags
 * in the source order consistent. Both paths read the target order's highest live sortPrimary,
 * then number moved items upward in PRIMARY_STEP increments with a fixed sortSecondary. With
 * divider handling, the source order is loaded in display order and walked backward, so numbering
 * and divider handover happen in one pass. Moved items are changed only in memory; only neighbours
 * that gain a divider are written here.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao
import com.evrivex.enginelib.gen.OrderItemEntityDao

/**
 * 商品 sort 编号表：主位步长 PRIMARY_STEP、次位 SECONDARY_STEP。
 * 转移商品 sort：max(目标单内 sort_primary)+主位步长，次位固定 SECONDARY_STEP。
 */
object GoodsSortHelper {
    /**
     * Gap between consecutive sortPrimary values; if the target order's highest sortPrimary is
     * 20000, moved items get 30000, 40000 and so on.
     */
    const val PRIMARY_STEP = 10000
    const val SECONDARY_STEP = 1000

    /**
     * Table and column names are spliced into the SQL text, while order id, shop id and the
     * deleted flag "0" are bound as parameters. MAX yields one NULL row when nothing matches, so
     * an empty or fully deleted order returns 0.
     */
    private fun queryMaxValue(
        tableName: String,
        columnName: String,
        orderIdColumn: String,
        shopIdColumn: String,
        isDeletedColumn: String,
        orderId: String,
        shopId: String,
    ): Int {
        val sql = """
            SELECT MAX($columnName)
            FROM $tableName
            WHERE $orderIdColumn = ?
              AND $shopIdColumn = ?
              AND $isDeletedColumn = ?
        """.trimIndent()
        val db = EngineHelper.getInstance().daoSession.database
        db.rawQuery(
            sql,
            arrayOf(
                orderId,
                shopId,
                "0",
            ),
        ).use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getInt(0)
            }
        }
        return 0
    }

    fun queryGoodsMaxSortPrimary(shopId: String, orderId: String): Int =
        queryMaxValue(
            tableName = EngineHelper.getInstance().daoSession.orderItemEntityDao.tablename,
            columnName = OrderItemEntityDao.Properties.SortPrimary.columnName,
            orderIdColumn = OrderItemEntityDao.Properties.OrderId.columnName,
            shopIdColumn = OrderItemEntityDao.Properties.ShopId.columnName,
            isDeletedColumn = OrderItemEntityDao.Properties.IsDeleted.columnName,
            orderId = orderId,
            shopId = shopId,
        )

    /** 查询订单商品属性当前 sortIndex 最大值（不含 deleted）；无记录返回 0。 */
    private fun queryAttrMaxSortIndex(shopId: String, orderId: String): Int =
        queryMaxValue(
            tableName = EngineHelper.getInstance().daoSession.orderAttrItemEntityDao.tablename,
            columnName = OrderAttrItemEntityDao.Properties.SortIndex.columnName,
            orderIdColumn = OrderAttrItemEntityDao.Properties.OrderId.columnName,
            shopIdColumn = OrderAttrItemEntityDao.Properties.ShopId.columnName,
            isDeletedColumn = OrderAttrItemEntityDao.Properties.IsDeleted.columnName,
            orderId = orderId,
            shopId = shopId,
        )

    /**
     * 转移商品：从目标单 max(sort_primary)+PRIMARY_STEP 起依次编号；
     * 需处理分割符时，移走商品上的分割符改挂到原订单中其前一个未移动的商品上。
     */
    fun updateGoodsOnTransfer(
        goodsMoved: MutableMap<String, OrderItemEntity>,
        shopId: String,
        fromOrderId: String,
        toOrderId: String,
        isNeedDealDivider: Boolean,
        updateTime: Long,
    ) {
        var currSortPrimary = queryGoodsMaxSortPrimary(shopId, toOrderId) + PRIMARY_STEP
        // Without divider handling the source order is not read, and items are numbered in the
        // map's own iteration order.
        if (!isNeedDealDivider) {
            goodsMoved.forEach {
                val data = it.value
                data.sortPrimary = currSortPrimary
                data.sortSecondary = SECONDARY_STEP
                currSortPrimary += PRIMARY_STEP
                data.orderId = toOrderId
            }
            return
        }

        val daoSession = EngineHelper.getInstance().daoSession
        // Sorting by sortPrimary, sortSecondary, sequence, then creation time gives display order;
        // the backward walk depends on it to find the nearest earlier item.
        val fromOrderAllGoodsItem = daoSession.orderItemEntityDao.queryBuilder()
            .where(
                OrderItemEntityDao.Properties.ShopId.eq(shopId),
                OrderItemEntityDao.Properties.OrderId.eq(fromOrderId),
                OrderItemEntityDao.Properties.IsDeleted.eq("0"),
            )
            .orderAsc(
                OrderItemEntityDao.Properties.SortPrimary,
                OrderItemEntityDao.Properties.SortSecondary,
                OrderItemEntityDao.Properties.Sequence,
                OrderItemEntityDao.Properties.TerminalCreatedAt,
            ).list()

        val dividerUpdateList = mutableListOf<OrderItemEntity>()
        var moveDivider = false
        // Walks from last to first, so a moved item's divider goes to the nearest earlier unmoved
        // item, and a run of moved items passes down one divider. With no earlier unmoved item,
        // the divider is dropped. If A, B and C are all moved from max 30000, then A gets 40000, B
        // 50000 and C 60000.
        currSortPrimary += (fromOrderAllGoodsItem.count { goodsMoved.containsKey(it.oPId) } - 1) * PRIMARY_STEP
        // Only moved keys present in this list are counted, so the countdown ends exactly at the
        // base value once every counted item is numbered.
        for (index in fromOrderAllGoodsItem.size - 1 downTo 0) {
            val data = fromOrderAllGoodsItem[index]
            val goods = goodsMoved[data.oPId]
            if (goods != null) {
                goods.sortPrimary = currSortPrimary
                goods.sortSecondary = SECONDARY_STEP
                currSortPrimary -= PRIMARY_STEP
                goods.orderId = toOrderId
                if (goods.withDivider) {
                    goods.withDivider = false
                    moveDivider = true
                }
                // Removing the key means an id listed twice is numbered once; after the call the
                // map holds only moved ids not found among the source order's live items, which
                // keep their old sort values and order id.
                goodsMoved.remove(data.oPId)
            } else if (moveDivider) {
                // 原订单中前一个未移动的商品补上分割符
                data.withDivider = true
                // The receiving item is flagged as changed and stamped with updateTime because,
                // unlike moved items, it is persisted in this method.
                data.isUpdated = 1
                data.terminalUpdatedAt = updateTime
                dividerUpdateList.add(data)
                moveDivider = false
            }
        }
        // All divider changes are written in one transaction, and the write is skipped when no
        // divider moved.
        if (dividerUpdateList.isNotEmpty()) {
            daoSession.orderItemEntityDao.updateInTx(dividerUpdateList)
        }
    }
}
