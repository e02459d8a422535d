/*
 * Posts an AutoLogoutEvent to the current activity after an order action finishes. The event
 * carries the order type and action type read from dataParams. When the logout setting equals 1,
 * every order type triggers the event. Otherwise only dine-in orders, with or without a table,
 * trigger it.
 */
package com.evrivex.order.manager.aftersendorder.functions

import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.getOrderType
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.manager.aftersendorder.BaseAfterPlacingAnOrderFun
import com.evrivex.order.manager.aftersendorder.enums.AfterPlacingAnOrderActionType
import com.evrivex.order.table.event.AutoLogoutEvent

/**
 * 下单行为后退出登录逻辑处理
 */
class AutoLogoutFunc : BaseAfterPlacingAnOrderFun() {
    override fun onExecuteAfterPlacingAnOrderFun() {
        // If OrderType or ActionType is missing or null, the call ends quietly and posts no event.
        val orderType = dataParams["OrderType"] as Int? ?: return
        val actionType = dataParams["ActionType"] as AfterPlacingAnOrderActionType? ?: return
        if (SettingManger.getLogoutWithOrderMode() == 1) {
            postEvent(
                ActivtyInstance.getInstance().current(),
                AutoLogoutEvent(orderType, actionType)
            )
        } else {
            if (getOrderType(orderType) === OrderTypeEnum.DINE_IN || getOrderType(orderType) === OrderTypeEnum.DINE_IN_NOTABLE) {
                postEvent(ActivtyInstance.getInstance().current(), AutoLogoutEvent(orderType, actionType))
            }
        }
    }
}
