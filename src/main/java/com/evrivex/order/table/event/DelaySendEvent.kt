/*
 * Holds one order for later sending; orderBean is null until assigned.
 */
package com.evrivex.order.table.event

import com.evrivex.order.bean.order.OrderBean

/**
 * 给桌台发送等待发送订单的 event
 * */
class DelaySendEvent {
    var orderBean: OrderBean? = null

}
