/*
 * Immutable result holding a success flag, an optional OrderBean and an optional error message.
 */
package com.evrivex.order.online.manager.qroo2pos.bean

import com.evrivex.order.bean.order.OrderBean

data class Oo2PosResult(
    val success: Boolean,
    val orderBean: OrderBean? = null,
    val errorMsg: String? = null
)
