/*
 * Holds the order-list filter choices: three source toggles, all on by default, plus
 * time-distance, estimate and date-type settings.
 */
package com.evrivex.order.table.bean

/**
 * 订单列表信息选择
 */
class OrderSourceSelect{
    var isInStoreOrdersSelected = true//堂食订单
    var isOnlineOrderSelected = true//线上订单
    var isThirdPartyPlatformOrdersSelected = true//第三方平台订单

    var timeDistanceType = 0
    var estimatesTime = "30"

    var allDateOrderType = 0//所有日期订单类型
    var in30sOrderType = 0//30s内订单类型
}
