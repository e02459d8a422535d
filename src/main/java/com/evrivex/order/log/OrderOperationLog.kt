/*
 * Groups operation log entries under one order, keyed by an id that defaults to a random UUID
 * string.
 */
package com.evrivex.order.log

import com.evrivex.loglib.log.client.OperationLogEntry
import java.util.UUID

class OrderOperationLog(val orderOpId: String = UUID.randomUUID().toString()) {
    var customerId: String? = null
    var orderId: String? = null
    var orderNo: String? = null
    var operationList: List<OperationLogEntry> = arrayListOf()
}
