/*
 * Describes the filters, paging and sort order for an order-list query, with every status and type
 * filter defaulting to its All value.
 */
package com.evrivex.order.online.control.transfer.http.request

import com.evrivex.order.online.state.OnlineOrderStatus
import com.evrivex.order.online.state.OnlineOrderType
import com.evrivex.order.online.state.OnlinePayStatus
import com.evrivex.order.online.state.OnlinePayType

/**
 * When endTime is omitted, its default calls System.currentTimeMillis() at construction. With the
 * startTime default of 0, an unset range runs from epoch 0 up to that moment. The estimates range
 * stays null unless it is set, and results sort by order_sn descending.
 */
data class RequestOrderListBody(
    val merchantId: String,
    val pageVO: PageVO = PageVO(),
    val startTime: Long = 0,
    val endTime: Long = System.currentTimeMillis(),
    val estimatesEndTime: Long? = null,
    val estimatesStartTime: Long? = null,
    val keyword: String = "",
    val orderChannel: String = "",
    val orderSn: String = "",
    val orderStatus: String = OnlineOrderStatus.All.status,
    val orderType: String = OnlineOrderType.All.type,
    val payStatus: String = OnlinePayStatus.All.status,
    val payType: String = OnlinePayType.All.type,
    val pageType: String = "",
    val orderBy: String = "order_sn desc",
    val serverId: String = "",
)
