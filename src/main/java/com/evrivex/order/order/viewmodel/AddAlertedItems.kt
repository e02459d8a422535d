/*
 * Adds every order item that isOrderUnable does not reject to the caller's list, after turning it
 * into an alerted item with the builder. Rejected items are left out.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.order.bean.PickupOrderBean
import com.evrivex.order.order.bean.PickupOrderBeanBuilder

/**
 * 添加报警项的函数
 *
 * @param dataList 数据列表
 * @param newDataList 待添加报警项后的新的数据列表（会直接修改）
 */
fun addAlertedItems(dataList: List<PickupOrderBean>, newDataList: MutableList<PickupOrderBean>) {
    // 遍历订单数据项，根据条件判断是否添加报警项
    for (orderDataItem in dataList) {
        if (PickupOrderBeanBuilder.isOrderUnable(orderDataItem.orderBean)) {
            continue
        } else {
            // Items go after whatever newDataList already holds, because this function never
            // clears it.
            newDataList.add(PickupOrderBeanBuilder.getNewItemByAlerted(orderDataItem))
        }
    }
}
