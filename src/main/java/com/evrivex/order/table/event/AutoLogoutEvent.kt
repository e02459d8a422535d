package com.evrivex.order.table.event

import com.evrivex.order.manager.aftersendorder.enums.AfterPlacingAnOrderActionType

/**
 * 订单类型,处理完订单后执行动作
 * */
data class AutoLogoutEvent(
    val orderType: Int,
    val actionType: AfterPlacingAnOrderActionType
)
