/*
 * Describes which part of the order view to refresh after a change, and whether totals are
 * recalculated and the order saved. Each subclass sets the scope and carries its own payload.
 */
package com.evrivex.order.order.state

import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.order.order.viewmodel.function.impl.SplitListUpdateType

/**
 * @param reCalculate 是否重新计算总的金额
 * @param saveOrder 是否保存订单
 */
sealed class OrderUpdateType(val reCalculate: Boolean = false, val saveOrder: Boolean = false){
    class AllData(reCalculate: Boolean = false, saveOrder: Boolean = false): OrderUpdateType(reCalculate, saveOrder)
    /**
     * Waiter changes never trigger recalculation, because reCalculate is fixed to false.
     */
    class WaiterData(val waiterInfo: Pair<String, String>, saveOrder: Boolean = false): OrderUpdateType(false, saveOrder)
    /**
     * Targets list rows; position defaults to -1, and multiPosition and deletedPositions stay null
     * when unused.
     */
    class ListData(val position: Int = -1, val multiPosition: Array<Int>? = null, val deletedPositions : Array<Int>?= null, val isDelete: Boolean = false, val isAdd: Boolean = false, val clearFocus: Boolean = false, reCalculate: Boolean = false, saveOrder: Boolean = false): OrderUpdateType(reCalculate, saveOrder)
    class NoListData(reCalculate: Boolean = false, saveOrder: Boolean = false): OrderUpdateType(reCalculate, saveOrder)
    /**
     * Carries per-key SplitListUpdateType changes, and both collections default to empty.
     */
    class SplitOrderListData(
        val updateData :Map<Int, SplitListUpdateType> = emptyMap(),
        val pendingSplitOrders : List<OrderSplitCustomerEntity> = emptyList(),//直接更新界面集合
        reCalculate: Boolean = false, saveOrder: Boolean = false): OrderUpdateType(reCalculate, saveOrder)
}
