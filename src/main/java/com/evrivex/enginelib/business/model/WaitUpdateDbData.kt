/*
 * Groups mutable lists of order, split-customer, payment-record, order-table and table entities,
 * each starting empty, so several kinds of entity can be gathered into one value.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.entity.DinnerOrderTableEntity
import com.evrivex.enginelib.entity.DinnerTableEntity
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderPayRecordEntity
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity

data class WaitUpdateDbData (
    val orderEntityList:MutableList<OrderEntity>  = mutableListOf(),
    val splitCustomerEntityList: MutableList<OrderSplitCustomerEntity> = mutableListOf(),
    val payRecordEntityList: MutableList<OrderPayRecordEntity> = mutableListOf(),
    val orderTableEntityList: MutableList<DinnerOrderTableEntity> = mutableListOf(),
    val tableEntityList: MutableList<DinnerTableEntity> = mutableListOf(),
    val needOccupyBySpareOrderTableList: MutableList<DinnerTableEntity> = mutableListOf(),
)
