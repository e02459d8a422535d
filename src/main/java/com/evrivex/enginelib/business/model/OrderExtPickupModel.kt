/*
 * Reads and writes one pickup-status row per order through the shared DAO session and exposes a
 * single lazily built instance. checkUpdateStatus loads or creates the row and lets the status
 * move only forward unless forced. checkListUpdateStatus applies that check to a batch and keeps
 * the rows that changed. Neither method writes anything, so callers must pass the returned rows to
 * save, which persists them and may notify the pickup screen. delete and deleteList remove rows by
 * order id.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.DataMapper
import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus
import com.evrivex.enginelib.business.bean.enumtype.OrderPickupReqBean
import com.evrivex.enginelib.entity.OrderExtPickup
import com.evrivex.enginelib.gen.OrderEntityDao
import com.evrivex.enginelib.gen.OrderExtPickupDao
import com.evrivex.enginelib.kernel.Constant
import java.util.HashMap

class OrderExtPickupModel {
    /**
     * 订单更改 pickup 状态
     */
    @JvmOverloads
    fun checkUpdateStatus(orderId: String, orderNo: String, status: OrderExtPickupStatus, force: Boolean = false): OrderExtPickup? {
        // Looks the row up by orderId; unique() expects at most one match, and a new unsaved
        // entity is built when there is none.
        var pickup = EngineHelper.getInstance().daoSession.orderExtPickupDao.queryBuilder().where(OrderExtPickupDao.Properties.OrderId.eq(orderId)).unique()
        if (pickup == null) {
            pickup = OrderExtPickup()
            pickup.orderId = orderId
            pickup.orderNo = orderNo
        }
        // The status only moves forward: with 2 stored, asking for 2 returns null and asking for 3
        // stores 3 with a fresh update time. force skips the comparison, so it can also move the
        // status back.
        if (force || pickup.pickupStatus < status.code) {
            pickup.pickupUpdateTime = System.currentTimeMillis()
            pickup.pickupStatus = status.code
        } else {
            // Null means nothing changed, so callers can skip the save.
            return null
        }
        return pickup
    }

    fun checkListUpdateStatus(orderPickupReqBeanMap: MutableMap<String, OrderPickupReqBean>): HashMap<String, OrderExtPickup> {
        val iterator = orderPickupReqBeanMap.values.iterator()
        val orderExtPickupMap = HashMap<String, OrderExtPickup>()
        while (iterator.hasNext()) {
            val orderPickupReqBean = iterator.next()
            // Rows are keyed by the bean's orderId, so two beans with the same orderId leave only
            // the later result.
            val checkUpdateStatus = checkUpdateStatus(orderPickupReqBean.orderId, orderPickupReqBean.orderNo, orderPickupReqBean.status, orderPickupReqBean.forceChange)
            if (checkUpdateStatus!= null){
                orderExtPickupMap[orderPickupReqBean.orderId] = checkUpdateStatus
            }
        }
        return orderExtPickupMap
    }

    /**
     * 保存
     */
    fun save(bean: OrderExtPickup): Boolean {
        // insertOrReplace returns a row id, and a positive id counts as success.
        val result = EngineHelper.getInstance().daoSession.orderExtPickupDao.insertOrReplace(bean) > 0L
        if (result) {
            val entity = EngineHelper.getInstance().daoSession.orderEntityDao
                .queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.eq(bean.orderId), OrderEntityDao.Properties.IsDeleted.eq(0))
                .unique()
            // An order whose ext info carries ooOrderStatus "1" returns success without sending
            // the pickup-screen change notice.
            if (entity?.extInfoObj?.ooOrderStatus == "1") return true
            DataMapper.getInstance().changeAll(Constant.INT_PICKUP_SCREEN_STATUS, bean)
        }
        return result
    }

    /**
     * 删除
     */
    fun delete(orderId: String) {
        // The orderId is passed as the primary key, so the pickup row is keyed by order id.
        EngineHelper.getInstance().daoSession.orderExtPickupDao.deleteByKey(orderId)
    }

    fun deleteList(orderIdList: List<String>) {
        EngineHelper.getInstance().daoSession.orderExtPickupDao.deleteByKeyInTx(orderIdList)
    }

    companion object {

        @JvmStatic
        val model by lazy { OrderExtPickupModel() }
    }
}
