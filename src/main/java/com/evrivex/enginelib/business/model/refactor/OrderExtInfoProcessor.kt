/*
 * Works out a pickup status for an order from its status, origin type, payment status and any
 * pickup status already in its ext info. It records that status through OrderExtPickupModel and
 * copies the returned pickup fields back into the order's ext info JSON. Separately, it appends an
 * order-source code to the ext info. processOrderExtInfo finishes by calling
 * processOrderExtInForSource with isLaneWalkIn false, so every call appends a source code,
 * save-only calls included. Both methods change orderEntity in place by re-serializing extInfoObj
 * into extInfo.
 */
package com.evrivex.enginelib.business.model.refactor

import android.text.TextUtils
import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.model.OrderExtPickupModel
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderExtPickup
import com.evrivex.enginelib.kernel.util.GsonUtil

class OrderExtInfoProcessor {

    /**
     * Returns null when no status is chosen or when checkUpdateStatus gives null. In both cases
     * the pickup fields stay as they were, but the source code is still appended.
     */
    fun processOrderExtInfo(orderEntity: OrderEntity, isSaveOnly: Boolean, isKiosk: Boolean): OrderExtPickup? {
        // With isSaveOnly true no status is derived, so checkUpdateStatus is never reached.
        val status = if (!isSaveOnly) {
            when {
                orderEntity.status == 4.toShort() -> OrderExtPickupStatus.PREPARING
                // For status 1 the checks run in order: origin type 3, then origin type 4 with a
                // full refund, then an existing pickup status other than NONE, and otherwise
                // PREPARING.
                orderEntity.status == 1.toShort() -> when {
                    orderEntity.originType == 3 -> OrderExtPickupStatus.PREPARING
                    orderEntity.originType == 4 &&
                            orderEntity.paymentStatus == OrderPaymentStatusEnum.FULL_REFUND.status -> {
                        OrderExtPickupStatus.CANCELED
                    }

                    // An ext info that already holds a non-NONE pickup status yields null, so that
                    // status is not overwritten by PREPARING.
                    !TextUtils.isEmpty(orderEntity.extInfo) &&
                            orderEntity.extInfoObj.pickupStatus != OrderExtPickupStatus.NONE.code.toString() -> {
                        null
                    }

                    else -> OrderExtPickupStatus.PREPARING
                }

                orderEntity.status == 10.toShort() -> OrderExtPickupStatus.CANCELED
                else -> null
            }
        } else {
            null
        }


        val pickupEntity = status?.let {
            OrderExtPickupModel.model.checkUpdateStatus(
                orderEntity.orderId,
                orderEntity.orderNo,
                it
            )
        }

        // The pickup values are stored as strings on the ext object, and the whole object is
        // serialized again so extInfo matches them.
        pickupEntity?.let {
            it.setShopId(orderEntity.shopId)
            orderEntity.extInfoObj.apply {
                pickupStatus = it.pickupStatus.toString()
                pickupUpdateTime = it.pickupUpdateTime.toString()
                pickupFirstTime = it.pickupFirstTime.toString()
                pickupWaitTime = it.pickupWaitTime.toString()
                orderEntity.extInfo = GsonUtil.jsonToString(this)
            }
        }
        processOrderExtInForSource(orderEntity,isKiosk,false)
        return pickupEntity
    }

    /**
     * Appends to whatever orderSource already holds, separated by a comma. For example, an
     * existing "2" plus a kiosk order with originType 3 gives "2,3". Calling this twice appends
     * the code twice.
     */
    fun processOrderExtInForSource(orderEntity: OrderEntity, isKiosk: Boolean, isLaneWalkIn: Boolean) {
        val orderExtInfo = orderEntity.extInfoObj
        val orderSourceStringBuilder = StringBuilder()
        if (!TextUtils.isEmpty(orderExtInfo.orderSource)) {
            orderSourceStringBuilder.append(orderExtInfo.orderSource)
            orderSourceStringBuilder.append(",")
        }
        // Kiosk 订单: originType 为 3 时用 3 表示，否则用 5 表示
        // LAN口自助开台订单用 6 表示，其余订单用 originType 表示
        if (isKiosk) {
            if (orderEntity.originType == 3) {
                orderSourceStringBuilder.append("3")
            } else {
                orderSourceStringBuilder.append("5")
            }
        } else {
            if (isLaneWalkIn) {
                orderSourceStringBuilder.append("6")
            } else {
                // Uses the decimal text of originType, so originType 4 appends "4".
                orderSourceStringBuilder.append(orderEntity.originType.toString())
            }
        }
        orderExtInfo.setOrderSource(orderSourceStringBuilder.toString())
        orderEntity.setExtInfo(GsonUtil.jsonToString(orderExtInfo))
    }

}
