/*
 * Reconciles an order's tables with the stored order-table links and table records, and collects
 * every entity it changes into a TableProcessResult for the caller. processTable first turns the
 * order's tables into a map from table id to customer count. It then loads the order's non-deleted
 * links and the matching tables, and refreshes one link per table through updateTableOrderEntity,
 * which also sets the table's occupancy from the order status. Links to tables the order no longer
 * carries are soft-deleted, and the tables this order occupied are reset to idle. When a table
 * cannot be taken, the order id is added to the table's spare list in extInfo.
 */
package com.evrivex.enginelib.business.model.refactor

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.bean.OrderInfoBean
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.entity.DinnerOrderTableEntity
import com.evrivex.enginelib.entity.DinnerTableEntity
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao
import com.evrivex.enginelib.gen.DinnerTableEntityDao
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.util.CommonUtil

class TableProcessor {
    /**
     * Holds the changed links and tables; processTable's two loops cover disjoint table ids, so no
     * entity is added twice.
     */
    inner class TableProcessResult {
        val tableEntityList: MutableList<DinnerTableEntity> = mutableListOf()
        val orderTableEntityList: MutableList<DinnerOrderTableEntity> = mutableListOf()
    }

    /**
     * Returns an empty result when the order's table list is null or empty; time serves as the
     * creation, update, delete and fallback open time.
     */
    fun processTable(order: OrderInfoBean, time: Long): TableProcessResult {
        val result = TableProcessResult()
        val orderTableList = order.tableEntityList ?: return result
        if (orderTableList.isEmpty()) return result
        val orderId = order.orderId
        val orderStatus = order.status
        val orderType = order.type
        val shopId = order.shopId

        // 类型为 4 的订单保留所有桌台，其余订单只保留有桌台 id 的桌台
        val hasTableIdList = orderTableList.filter {
            (orderType == 4) || it.tableId.isNullOrEmpty().not()
        }
        // 订单中的桌台 id（桌台 id 为空时生成新的 id）
        val tableIds = hasTableIdList.associate {
            // Only type 4 orders reach here with a blank id; the fresh id never matches a stored
            // link or table, so a new link is always made. associate keeps the last count for a
            // repeated id, e.g. T1→2 then T1→4 gives T1→4.
            val finalId = if (it.tableId.isNullOrEmpty()) {
                CommonUtil.createId()
            } else {
                it.tableId
            }
            finalId to it.tableCustomerNumber
        }

        // 查询所有桌台订单
        val dbTableOrderList = EngineHelper.getInstance().daoSession.dinnerOrderTableEntityDao
            .queryBuilder()
            .where(
                DinnerOrderTableEntityDao.Properties.OrderId.eq(orderId),
                DinnerOrderTableEntityDao.Properties.ShopId.eq(shopId),
                DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0),
            ).list()
            .associateBy { it.tableId }

        // 查询桌台
        val allTableList = EngineHelper.getInstance().daoSession.dinnerTableEntityDao
            .queryBuilder()
            .where(
                DinnerTableEntityDao.Properties.ShopId.eq(shopId),
                DinnerTableEntityDao.Properties.TableId.`in`(tableIds.keys),
                DinnerTableEntityDao.Properties.IsDeleted.eq(0),
            ).list()
            .associateBy { it.tableId }

        // 订单中原有桌台订单的最早开台时间，没有则使用传入的 time
        val earliestStartTableTime = dbTableOrderList.values.minOfOrNull { it.startTableTime }
            ?: time

        // Each kept id reuses its stored link or gets a new one stamped with time. If several
        // stored links share a table id, associateBy keeps only the last. New links start at
        // earliestStartTableTime, e.g. stored links opened at 1000 and 1500 give 1000. Ids absent
        // from storage get a link but no table entry.
        tableIds.forEach { (id, customerNum) ->
            val orderTableEntity = dbTableOrderList[id] ?: DinnerOrderTableEntity().apply {
                orderTableId = CommonUtil.createId()
                terminalCreatedAt = time
            }
            val tableEntity = allTableList[id]
            updateTableOrderEntity(
                orderTableEntity, tableEntity, id, customerNum, order, time, earliestStartTableTime, orderStatus.toInt()
            )
            result.orderTableEntityList.add(orderTableEntity)
            tableEntity?.let {
                result.tableEntityList.add(it)
            }
        }

        // 解除所有未携带的桌台
        val unusedOrderTableList = dbTableOrderList.filter {
            // Includes tables dropped by the filter for having no id.
            tableIds.containsKey(it.key).not()
        }
        // Skips the extra table query when nothing needs releasing.
        if (unusedOrderTableList.isEmpty()) return result

        val unusedTableList = EngineHelper.getInstance().daoSession.dinnerTableEntityDao
            .queryBuilder()
            .where(
                DinnerTableEntityDao.Properties.ShopId.eq(shopId),
                DinnerTableEntityDao.Properties.TableId.`in`(unusedOrderTableList.keys),
                DinnerTableEntityDao.Properties.IsDeleted.eq(0),
            ).list()
            .associateBy { it.tableId }

        unusedOrderTableList.forEach { (tableId, tableOrderEntity) ->
            // 存储的桌台订单标记为删除
            tableOrderEntity.isDeleted = 1
            tableOrderEntity.deletedAt = time
            tableOrderEntity.isUpdated = 1
            tableOrderEntity.terminalUpdatedAt = time
            // The soft-deleted link is still returned so the caller can persist the deletion.
            result.orderTableEntityList.add(tableOrderEntity)

            // 处理对应桌台
            val tableEntity = unusedTableList[tableId] ?: return@forEach
            // Removes this order from the spare list before checking occupancy, even on tables it
            // does not hold.
            with(SplitUpgradeHelper) { tableEntity.removeSpareOrderIfExist(orderId, time) }

            // 该桌台是否由该订单占据
            if (with(SplitUpgradeHelper) { tableEntity.isOccupiedById(orderId) }.not()) return@forEach

            // 由该订单占据的桌台恢复为空闲
            tableEntity.status = TableStatus.IDLE.ordinal
            // Only tables held by this order are reset to idle; tables held by other orders keep
            // their state apart from the spare removal above.
            tableEntity.orderId = ""
            tableEntity.startTableTime = 0L
            tableEntity.clearTableTime = 0L
            tableEntity.isUpdated = 1
            tableEntity.terminalUpdatedAt = time
            result.tableEntityList.add(tableEntity)
        }
        return result
    }

    /**
     * 更新桌台订单数据
     *
     * @param tableOrderEntity    桌台订单数据
     * @param tableEntity         桌台数据
     * @param tableId             桌台ID
     * @param customerNum         顾客数量
     * @param order               订单对象
     * @param nowTime             当前时间
     * @param startTableTime      最早开台时间
     * @param orderStatus         订单状态
     */
    private fun updateTableOrderEntity(
        tableOrderEntity: DinnerOrderTableEntity,
        tableEntity: DinnerTableEntity?,
        tableId: String,
        customerNum: Int,
        order: OrderInfoBean,
        nowTime: Long,
        startTableTime: Long,
        orderStatus: Int
    ) {
        val orderId = order.orderId
        tableOrderEntity.apply {
            shopId = order.shopId
            this.tableId = tableId
            this.orderId = orderId
            customerNumber = customerNum
            isUpdated = 1
            terminalUpdatedAt = nowTime
            // A link that already has a start time keeps it; only 0 takes the earliest time passed
            // in.
            if (this.startTableTime == 0L) {
                this.startTableTime = startTableTime
            }
            // Set to now for cancelled or status 2 orders and reset to 0 for every other status.
            this.clearTableTime =
                if (orderStatus == OrderStatusEnum.CANCELED.status || orderStatus == 2) {
                    nowTime
                } else {
                    0L
                }
        }

        // A table missing from storage leaves only the link updated.
        if (tableEntity == null) return

        // Cancelled, status 2 and completed orders release the table; the other statuses may claim
        // it.
        if (orderStatus == OrderStatusEnum.CANCELED.status || orderStatus == 2 || orderStatus == OrderStatusEnum.COMPLETED.status) {
            // 订单取消、完成或状态为 2 时，将桌台与本订单解绑
            val appDaoSession = EngineHelper.getInstance().daoSession
            SplitUpgradeHelper.unBindOrderFromTableById(tableEntity, orderId, nowTime, appDaoSession)
        } else {
            // 桌台已被其他订单占用
            if (with(SplitUpgradeHelper) { tableEntity.isOccupiedByOthers(orderId) }) {
                // A table held by another order keeps its occupant. This order only joins the
                // spare list, and the table's update flag and time are left unset.
                updateTableSpareOrderIds(orderId, tableEntity)
                return
            }
            // 本订单不占用桌台且订单时间过久，记为备用订单
            if (!with(SplitUpgradeHelper) { tableEntity.isOccupiedById(orderId) } && with(SplitUpgradeHelper) { order.isTooLongAgo() }) {
                // An order past isTooLongAgo that does not already hold the table is also made
                // spare instead of claiming it.
                updateTableSpareOrderIds(orderId, tableEntity)
                return
            }
            tableEntity.isUpdated = 1
            tableEntity.terminalUpdatedAt = nowTime
            // Only TABLE_OPENED and UNCOMPLETED claim the table; other statuses just flag it
            // updated. OPENED overwrites the start time with the earliest one, while ORDERED keeps
            // an existing nonzero start.
            if(orderStatus == OrderStatusEnum.TABLE_OPENED.status) {
                tableEntity.orderId = orderId
                tableEntity.status = TableStatus.OPENED.ordinal
                tableEntity.startTableTime = startTableTime
            } else if(orderStatus == OrderStatusEnum.UNCOMPLETED.status) {
                tableEntity.orderId = orderId
                tableEntity.status = TableStatus.ORDERED.ordinal
                if(tableEntity.startTableTime == 0L) {
                    tableEntity.startTableTime = startTableTime
                }
            }
        }

    }

    /**
     * 更新桌台的备用订单列表
     *
     * @param newSpareOrderId 需要追加的备用订单号
     * @param tableEntity     桌台实体（原地更新）
     */
    private fun updateTableSpareOrderIds(newSpareOrderId: String, tableEntity: DinnerTableEntity) {
        // Spare ids are a comma-separated string: parts are trimmed and blanks dropped, so " A,
        // ,B" plus C becomes "A,B,C", and adding B again changes nothing. Any exception is
        // swallowed; extInfo is only reassigned after serialisation returns.
        try {
            val extInfoBean = tableEntity.extInfoObj
            val spareOrderIds = extInfoBean.spareOrderIds
            val ids = spareOrderIds
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotBlank() }
                ?: emptyList()
            // 如果已经存在则不重复加入
            if (ids.contains(newSpareOrderId)) return
            val newList = ids + newSpareOrderId
            extInfoBean.spareOrderIds = newList.joinToString(",")
            // 写回到实体对象
            tableEntity.extInfo = GsonUtil.jsonToString(extInfoBean)
        } catch (e: Exception) {
           // ignore
        }
    }

}
