/*
 * Marks one order as TAKEN by passing its id and number to the repository's single-order status
 * update. The last flag is false here, while buildReqParamRequests sets it to true for call
 * requests.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.enginelib.business.bean.UpdateOrderPickupStatusResult
import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.order.bean.PickupResult

/**
 * 确认取走，更新为已取走状态
 *
 * @param order 订单数据
 * @return 更新结果
 */
suspend fun updateTakenGoodsStatus(
    model: PickUpManagerViewModel,
    order: OrderBean
): PickupResult<UpdateOrderPickupStatusResult> {
    return model.repository.updateOrderExtPickupStatus(
        order.orderId,
        order.orderNo,
        OrderExtPickupStatus.TAKEN,
        false
    )
}
