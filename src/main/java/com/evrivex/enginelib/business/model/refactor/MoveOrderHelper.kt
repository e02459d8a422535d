/*
 * Moves a dine-in order from one table to another and keeps the tables, the order and the
 * order-table link in step. moveDineInOrder handles an explicit source-to-target request and
 * returns a ResponseProtocol with code 1 or 0. orderSwitchTable follows the destination carried in
 * an OrderInfoBean and returns nothing. Both run the same steps in the same order: load the
 * entities, then occupy the destination or add the order to its spare list when another order
 * holds it. Next they detach the order from the old table through SplitUpgradeHelper calls, and
 * finally they save every changed entity in one transaction.
 */
package com.evrivex.enginelib.business.model.refactor

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.DataMapper
import com.evrivex.enginelib.business.bean.OrderInfoBean
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.TableStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.getOrderStatus
import com.evrivex.enginelib.entity.DinnerOrderTableEntity
import com.evrivex.enginelib.entity.DinnerTableEntity
import com.evrivex.enginelib.gen.DaoSession
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao
import com.evrivex.enginelib.gen.DinnerTableEntityDao
import com.evrivex.enginelib.gen.OrderEntityDao
import com.evrivex.enginelib.kernel.Constant
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.LogUtil

object MoveOrderHelper {
    private const val TAG = "MoveOrderHelper"

    fun moveDineInOrder(
        sourceTableId: String,
        targetTableId: String,
        clientInfo: BaseClientInfo
    ): ResponseProtocol<*> {
        val daoSession = EngineHelper.getInstance().daoSession
        val dinnerTableEntity = findTable(daoSession, clientInfo.shopId, sourceTableId)
            ?: return fail("Source table not exist.Move order failed.")
        // A source table can be moved only when it holds an order and its status ordinal lies in
        // the OPENED to ORDERED range, both ends included. An empty order id fails with the same
        // message as a bad status.
        if (!dinnerTableEntity?.orderId.isNullOrEmpty()) {
            if (!(TableStatus.OPENED.ordinal <= dinnerTableEntity.status && dinnerTableEntity.status <= TableStatus.ORDERED.ordinal)) {
                return fail("Source table status change . Move order failed.")
            }
        } else {
            return fail("Source table status change . Move order failed.")
        }
        val targetTablEntity = findTable(daoSession, clientInfo.shopId, targetTableId)
            ?: return fail("Dest table not exist.Move order failed.")

        // This single timestamp is stamped on every entity the move touches.
        val time = CommonUtil.createTime()

        // This id is non-empty, because the check above rejects a source table without an order.
        val orderId = dinnerTableEntity.orderId

        // If another order already holds the target, the moved order does not take it over. Its id
        // is added to the target's spareOrderIds through addNewFifo, and extInfo is re-serialized
        // so the change is saved with the table update.
        if (with(SplitUpgradeHelper) { targetTablEntity.isOccupiedByOthers(orderId) }) {
            val extInfoObj = targetTablEntity.extInfoObj
            extInfoObj.spareOrderIds =
                with(SplitUpgradeHelper) { extInfoObj.spareOrderIds.addNewFifo(orderId) }
            // 移录
            targetTablEntity.extInfo = GsonUtil.jsonToString(extInfoObj)
            targetTablEntity.isUpdated = 1
            targetTablEntity.terminalUpdatedAt = time
        } else {
            // 大小桌子占用信息绑定/更新/自动生成
            with(SplitUpgradeHelper) { targetTablEntity.occupyById(orderId,
                dinnerTableEntity.startTableTime,
                time) }

            // 移单
            targetTablEntity.status = dinnerTableEntity.status
            targetTablEntity.tableCustomerNumber = dinnerTableEntity.tableCustomerNumber
            targetTablEntity.tableQuantity = dinnerTableEntity.tableQuantity
            targetTablEntity.tableTotalPrice = dinnerTableEntity.tableTotalPrice
            targetTablEntity.startTableTime = dinnerTableEntity.startTableTime
            targetTablEntity.orderId = dinnerTableEntity.orderId
        }
        //  爆单清除部分数据
        with(SplitUpgradeHelper) { dinnerTableEntity.removeSpareOrderIfExist(orderId, time) }
        // The source table is checked for this order as occupant only after the order's spare
        // entry is removed. autoClearOrOccupyBySpareOrders runs only when the order still occupies
        // the table.
        if (with(SplitUpgradeHelper) { dinnerTableEntity.isOccupiedById(orderId) }) {
            with(SplitUpgradeHelper) { dinnerTableEntity.autoClearOrOccupyBySpareOrders(daoSession,
                time,
                null,
                true) }
        }
        // Order关联卡号
        val orderEntity = daoSession.orderEntityDao.queryBuilder().where(
            OrderEntityDao.Properties.ShopId.eq(clientInfo.shopId),
            OrderEntityDao.Properties.OrderId.eq(orderId),
            OrderEntityDao.Properties.IsDeleted.eq(0)
        ).unique()
        // From here on, the order carries the target table's name as its card number.
        orderEntity.cardNum = targetTablEntity.name
        orderEntity.isUpdated = 1
        orderEntity.terminalUpdatedAt = time

        // DinnerOrderTable更新
        val dinnerOrderTableEntity = daoSession.dinnerOrderTableEntityDao.queryBuilder().where(
            DinnerOrderTableEntityDao.Properties.ShopId.eq(clientInfo.shopId),
            DinnerOrderTableEntityDao.Properties.TableId.eq(sourceTableId),
            DinnerOrderTableEntityDao.Properties.OrderId.eq(orderId),
            DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0)
        ).unique()
        // The link row is looked up by the source table id. If no row exists, the move still
        // succeeds and no link is written.
        dinnerOrderTableEntity?.let {
            it.tableId = targetTableId
            it.isUpdated = 1
            it.terminalUpdatedAt = time
        }
        // Until this point, all changes were made in memory only. The four updates run in one
        // transaction, so the tables, the order and the link are saved together or not at all.
        daoSession.runInTx {
            daoSession.dinnerTableEntityDao.update(targetTablEntity)
            daoSession.dinnerTableEntityDao.update(dinnerTableEntity)
            daoSession.orderEntityDao.update(orderEntity)
            dinnerOrderTableEntity?.let { daoSession.dinnerOrderTableEntityDao.update(it) }
        }
        DataMapper.getInstance().changeAll(Constant.INT_TABLE_ALL, null)
        return ResponseProtocol<Any>().apply {
            code = 1
            msg = "Move order success."
        }
    }

    /**
     * A failure carries code 0 and the given message, while success in moveDineInOrder uses code
     * 1.
     */
    private fun fail(msg: String): ResponseProtocol<Any> {
        return ResponseProtocol<Any>().apply {
            code = 0
            this.msg = msg
        }
    }

    /**
     * Returns the live table for the given shop and id, or null. greenDAO's unique() throws if
     * more than one row matches.
     */
    private fun findTable(daoSession: DaoSession, shopId: String, tableId: String) =
        daoSession.dinnerTableEntityDao.queryBuilder().where(
            DinnerTableEntityDao.Properties.ShopId.eq(shopId),
            DinnerTableEntityDao.Properties.TableId.eq(tableId),
            DinnerTableEntityDao.Properties.IsDeleted.eq(0)
        ).unique()

    /**
     * 点餐订单换桌
     */
    fun orderSwitchTable(order: OrderInfoBean, currentTime: Long) {
        val daoSession = EngineHelper.getInstance().daoSession
        // The source is the live table whose orderId equals the order's id or whose extInfo text
        // contains it, so a table that holds the order only as a spare also matches. For example,
        // a null orderId with localOrderId L1 matches orderId L1 or any extInfo containing L1.
        val tableEntity: DinnerTableEntity? =
            daoSession.dinnerTableEntityDao.queryBuilder().where(
                DinnerTableEntityDao.Properties.ShopId.eq(order.shopId),
                DinnerTableEntityDao.Properties.IsDeleted.eq(0)
            ).whereOr(
                DinnerTableEntityDao.Properties.OrderId.eq(order.orderId?.takeIf { it.isNotBlank() } ?: order.localOrderId),
                DinnerTableEntityDao.Properties.ExtInfo.like("%${order.orderId?.takeIf { it.isNotBlank() } ?: order.localOrderId}%"),
            ).unique()
        // Only the first entry of tableEntityList is the destination. A null or empty list leaves
        // the order with no table: its link row is soft-deleted and cardNum becomes null.
        val destOrderTableId = order.tableEntityList?.getOrNull(index = 0)?.tableId

        val destTableEntity = destOrderTableId?.let {
            MoveOrderHelper.findTable(daoSession, order.shopId, it)
        }

        // The link row is looked up on the source table. Later it is either reused for the
        // destination or soft-deleted.
        var dinnerOrderTableEntity = if (tableEntity != null) daoSession.dinnerOrderTableEntityDao
            .queryBuilder().where(
                DinnerOrderTableEntityDao.Properties.ShopId.eq(order.shopId),
                DinnerOrderTableEntityDao.Properties.TableId.eq(tableEntity.tableId),
                DinnerOrderTableEntityDao.Properties.OrderId.eq(order.orderId),
                DinnerOrderTableEntityDao.Properties.IsDeleted.eq(0)
            ).unique() else null

        // 赋值和初始化部分
        if (destTableEntity != null) {
            // When another order holds the destination, this order's id is added to the
            // destination's spare list instead of taking the table.
            if (with(SplitUpgradeHelper) { destTableEntity.isOccupiedByOthers(order.orderId) }) {
                val extInfoObj = destTableEntity.extInfoObj
                extInfoObj.spareOrderIds = with(SplitUpgradeHelper) { extInfoObj.spareOrderIds.addNewFifo(order.orderId) }
                destTableEntity.extInfo = GsonUtil.jsonToString(extInfoObj)
                destTableEntity.isUpdated = 1
                destTableEntity.terminalUpdatedAt = currentTime
            } else {
                // 大小桌子占用信息绑定/更新/自动生成
                with(SplitUpgradeHelper) { destTableEntity.occupyById(order.orderId,
                    order.createTime,
                    currentTime,
                    order.status) }
                // 旧的orderTablEntity的为空，部分信息需要重新生成
                if (tableEntity == null || !with(SplitUpgradeHelper) { tableEntity.isOccupiedById(order.orderId) }) {
                    // With no source table held by this order to copy from, the table status is
                    // derived from the order status. Any unmapped order status leaves the table IDLE.
                    when (getOrderStatus(order.status.toInt())) {
                        OrderStatusEnum.COMPLETED -> destTableEntity.status =
                            TableStatusEnum.CLOSED.status

                        OrderStatusEnum.UNCOMPLETED -> destTableEntity.status =
                            TableStatusEnum.ORDERED.status

                        OrderStatusEnum.TABLE_OPENED -> destTableEntity.status =
                            TableStatusEnum.OPENED.status

                        else -> destTableEntity.status = TableStatusEnum.IDLE.status
                    }
                    destTableEntity.startTableTime = order.createTime
                    destTableEntity.clearTableTime = 0L
                } else {
                    // A source table already occupied by this order passes its status, start time
                    // and clear time to the destination.
                    destTableEntity.status = tableEntity.status
                    destTableEntity.startTableTime = tableEntity.startTableTime
                    destTableEntity.clearTableTime = tableEntity.clearTableTime
                }
            }
            // This runs for both destination branches, so the order gets a link to the destination
            // even when it only waits there as a spare.
            dinnerOrderTableEntity = generateDinnerOrderTableRecord(
                order,
                destTableEntity,
                dinnerOrderTableEntity,
                currentTime
            )
        } else {
            // Without a destination, the link row is soft-deleted and marked as updated, and a
            // null link is left alone.
            dinnerOrderTableEntity?.isDeleted = 1
            dinnerOrderTableEntity?.terminalUpdatedAt = currentTime
            dinnerOrderTableEntity?.deletedAt = currentTime
            dinnerOrderTableEntity?.isUpdated = 1
        }
        order.cardNum = destTableEntity?.name
        // 爆单清除部分数据
        if (tableEntity != null && tableEntity.tableId != destTableEntity?.tableId) {
            // The source table is detached only when it differs from the destination, so switching
            // to the same table keeps its occupancy.
            with(SplitUpgradeHelper) { tableEntity.removeSpareOrderIfExist(order.orderId,
                currentTime) }
            if (with(SplitUpgradeHelper) { tableEntity.isOccupiedById(order.orderId) }) {
                with(SplitUpgradeHelper) { tableEntity.autoClearOrOccupyBySpareOrders(daoSession,
                    currentTime,
                    null,
                    true) }
            }
        }
        // Every switch logs the order and the three entities as JSON at error level.
        LogUtil.e(TAG, "orderSwitchTable: order:${GsonUtil.jsonToString(order)}")
        LogUtil.e(TAG, "orderSwitchTable: targetTableEntity:${GsonUtil.jsonToString(destTableEntity)}")
        LogUtil.e(TAG, "orderSwitchTable: sourceTableEntity:${GsonUtil.jsonToString(tableEntity)}")
        LogUtil.e(TAG, "orderSwitchTable: dinnerOrderTableEntity:${GsonUtil.jsonToString(dinnerOrderTableEntity)}")
        daoSession.runInTx {
            if (tableEntity != null) daoSession.dinnerTableEntityDao.update(tableEntity)
            if (destTableEntity != null) daoSession.dinnerTableEntityDao.update(destTableEntity)
            // insertOrReplace handles both a reused link and one newly built by
            // generateDinnerOrderTableRecord.
            dinnerOrderTableEntity?.let { daoSession.dinnerOrderTableEntityDao.insertOrReplace(it) }
        }
    }

    // 生成界台订单绑定关系
    private fun generateDinnerOrderTableRecord(
        order: OrderInfoBean,
        destTableEntity: DinnerTableEntity,
        dinnerOrderTableEntity: DinnerOrderTableEntity?,
        currentTime: Long,
    ): DinnerOrderTableEntity {
        // Reuses the given link and keeps its id, or builds a new link with a fresh id. Either
        // way, every field is reset from the order and the destination, the creation time becomes
        // currentTime, and the row is marked live and updated.
        return (dinnerOrderTableEntity ?: com.evrivex.enginelib.entity.DinnerOrderTableEntity()).apply {
            this.orderTableId = dinnerOrderTableEntity?.orderTableId ?: CommonUtil.createId()
            this.shopId = order.shopId
            this.orderId = order.orderId?.takeIf { it.isNotBlank() } ?: order.localOrderId
            this.tableId = destTableEntity.tableId
            this.customerNumber = order.customerNumber
            this.startTableTime = order.createTime
            this.clearTableTime = 0
            this.terminalUpdatedAt = currentTime
            this.terminalCreatedAt = currentTime
            this.deletedAt = 0
            this.isDeleted = 0
            this.isUpdated = 1
        }
    }
}
