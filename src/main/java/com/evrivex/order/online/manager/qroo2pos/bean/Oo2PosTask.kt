/*
 * Immutable task pairing an ack string and an order id with an optional ISender and
 * OnlineOrderDetail, both null by default.
 */
package com.evrivex.order.online.manager.qroo2pos.bean

import com.evrivex.enginelib.websocket.api.ISender
import com.evrivex.order.online.bean.OnlineOrderDetail

data class Oo2PosTask(
    val ack: String,
    val orderId: String,
    val sender: ISender? = null,
    val onlineDetails: OnlineOrderDetail? = null
)
