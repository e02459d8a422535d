/*
 * Generic holder of an order id, a backScore string and an optional payload of type T, plus three
 * mutable fields that change after construction: a commit flag, receiveStatus (starting at 11) and
 * retryCount (starting at 0).
 */
package com.evrivex.order.online.manager.qroo2pos.bean

data class Qr2PosConvertParam<T>(
    val orderId: String?,
    val backScore: String?,
    val data: T? = null,
    var isCommitLocalServer: Boolean = false,
    var receiveStatus: Int = 11,
    var retryCount: Int = 0
)
