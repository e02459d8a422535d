/*
 * Carries orders and their split-customer records together, plus optional active subsets that
 * start as empty lists but may be null.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity

data class OrderAndCustomerIteratorBean(
    val orderList: List<OrderEntity>,
    val splitCustomerList: List<OrderSplitCustomerEntity>,
    val activeOrderList: List<OrderEntity>? = mutableListOf(),
    val activeSplitCustomerList: List<OrderSplitCustomerEntity>? = mutableListOf()
)
