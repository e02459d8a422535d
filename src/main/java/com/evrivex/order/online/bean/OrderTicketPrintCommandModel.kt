/*
 * Carries a ticket print job's command strings and target printer; only printerIp and printerId
 * can be reassigned after construction.
 */
package com.evrivex.order.online.bean

data class OrderTicketPrintCommandModel(
    val commandByteStrList: List<String>?,
    val name: String?,
    val printSpeed: String?,
    var printerIp: String?,
    val schemeId: Int?,
    val type: Int?,
    var printerId: String?,
)
