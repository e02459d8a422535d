package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.entity.DinnerOrderTableEntity
import com.evrivex.enginelib.entity.DinnerTableEntity
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderPayRecordEntity
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity

/**
 * 预加载数据
 */
data class PreloadedData(
    val orderMap: Map<String, OrderEntity>,
    val splitMap: Map<String, OrderSplitCustomerEntity>,
    val payRecordGroup: Map<String, List<OrderPayRecordEntity>>,
    val orderTableMap: Map<String, DinnerOrderTableEntity>,
    val tableEntityList: List<DinnerTableEntity>,
    val splitItemCountMap: Map<String, Int>,
    val cardRate: String
)
