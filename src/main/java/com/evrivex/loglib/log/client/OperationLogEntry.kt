/*
 * Represents one logged waiter operation. Its timestamp is fixed once, when the entry is built;
 * callers fill the other fields afterwards.
 */
package com.evrivex.loglib.log.client

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class OperationLogEntry {
    val timestamp: String = currentTimestamp()

    var waiterId: String? = null
    var waiterName: String? = null
    var operationType: OperationType? = null
    var detail: String? = null

    private fun currentTimestamp(): String {
        // Uses the local clock with no zone and one-second precision.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        return LocalDateTime.now().format(formatter)
    }
}
