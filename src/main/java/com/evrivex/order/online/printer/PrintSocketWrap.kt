/*
 * Pairs a possibly null socket with a mutable timestamp, default 0.
 */
package com.evrivex.order.online.printer

import java.net.Socket

data class PrintSocketWrap(
    val socket: Socket?,
    var lastTime: Long = 0
)
