/*
 * Promotes a waiting order to be the occupant of a table. checkOccupyTable reads the table's
 * comma-separated spareOrderIds and loads the live orders among them for the table's shop. It
 * picks the first id in list order whose order exists and is not flagged by isTooLongAgo. That id
 * is removed from the spare list, and occupyById is called with the order's creation time and
 * status. All changes stay on the passed entity for the caller to save.
 */
package com.evrivex.enginelib.business.model.refactor

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.entity.DinnerTableEntity
import com.evrivex.enginelib.gen.OrderEntityDao
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.util.CommonUtil

import kotlin.jvm.JvmStatic

object MultiOrderTableHelper {
    private const val TAG = "MultiOrderTableHelper"

    /**
     * 桌子状态检查
     * @param tableEntity 桌子实体
     */
    @JvmStatic
    fun checkOccupyTable(tableEntity: DinnerTableEntity?) {
        if (tableEntity == null) return
        val daoSession = EngineHelper.getInstance().daoSession
        val extInfo = tableEntity.extInfoObj
        // Empty segments, such as those from a trailing comma, are dropped. A null list counts as
        // empty, and an empty list returns before any query runs.
        val spareOrderIds = extInfo.spareOrderIds?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
        val spareOrders = spareOrderIds.toMutableList()
        if (spareOrders.isEmpty()) return
        val currentTime = CommonUtil.createTime()

        // 备单自动升级占用
        val spareOrdersInDb = daoSession.orderEntityDao.queryBuilder().where(
            OrderEntityDao.Properties.ShopId.eq(tableEntity.shopId),
            OrderEntityDao.Properties.OrderId.`in`(spareOrders),
            OrderEntityDao.Properties.IsDeleted.eq(0)
        ).list().associateBy { it.orderId }.toMutableMap()
        val canOccupyOrderId =
            spareOrders.firstOrNull {
                val orderEntity = spareOrdersInDb[it]
                orderEntity != null && !with(SplitUpgradeHelper) { orderEntity.isTooLongAgo() }
            }
        if (canOccupyOrderId != null) {
            extInfo.spareOrderIds =
                with(SplitUpgradeHelper) { extInfo.spareOrderIds.removeDest(canOccupyOrderId) }
            tableEntity.extInfo = GsonUtil.jsonToString(extInfo)
            with(SplitUpgradeHelper) { tableEntity.occupyById(canOccupyOrderId,
                spareOrdersInDb[canOccupyOrderId]?.terminalCreatedAt ?: 0L,
                currentTime,
                spareOrdersInDb[canOccupyOrderId]?.status) }
        }
    }
}
