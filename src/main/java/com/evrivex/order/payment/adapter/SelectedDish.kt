/*
 * Pairs one split-customer order with the dishes picked for it. The dish list starts empty and can
 * be changed.
 */
package com.evrivex.order.payment.adapter

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity

class SelectedDish constructor(
    val order: OrderSplitCustomerEntity,
    val dishes: MutableList<OrderInfoBean.OrderGoodsBean> = mutableListOf()
)
