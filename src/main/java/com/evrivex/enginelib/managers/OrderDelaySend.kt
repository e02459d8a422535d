/*
 * Holds an order waiting for delayed sending, with its shop, order id and replaceable order
 * entity.
 */
package com.evrivex.enginelib.managers

import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderItemEntity

/**
 * 延时发送订单
 */
data class OrderDelaySend(
    val shopId: String,
    val orderId: String,
    var orderEntity: OrderEntity
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var orderInEntityList: MutableList<OrderItemEntity> = arrayListOf()         //延时订单菜品列表
}
