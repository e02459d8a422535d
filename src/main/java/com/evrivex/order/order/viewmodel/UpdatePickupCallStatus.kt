/*
 * Sends the list of pickup-status requests, such as the ones buildReqParamRequests makes, to the
 * repository in one call and returns its result unchanged.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.enginelib.business.bean.UpdateOrderPickupStatusResult
import com.evrivex.enginelib.business.bean.enumtype.OrderPickupReqBean
import com.evrivex.order.order.bean.PickupResult

/**
 * 修改订单的拾取呼叫状态
 *
 * @param reqCallParamList 请求参数
 * @return 操作结果
 */
suspend fun updatePickupCallStatus(
    model: PickUpManagerViewModel,
    reqCallParamList: List<OrderPickupReqBean>
): PickupResult<UpdateOrderPickupStatusResult> {
    return model.repository.updateOrderListExtPickupStatus(reqCallParamList)
}
