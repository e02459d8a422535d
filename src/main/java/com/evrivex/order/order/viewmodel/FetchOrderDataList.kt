/*
 * Loads the pickup order list through the view model's repository and returns its PickupResult
 * unchanged.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.order.bean.PickupOrderBean
import com.evrivex.order.order.bean.PickupResult

/**
 * 获取原始的订单数据列表-从服务器获取
 */
suspend fun fetchOrderDataList(model: PickUpManagerViewModel): PickupResult<List<PickupOrderBean>> {
    return model.repository.getOrderDataListFromServer()
}
