/*
 * Holds a refund change by id; amount and status default to 0 when omitted.
 */
package com.evrivex.order.online.control.transfer.http.request

data class ReqUpdateRefund(val refundId: String,
                           val amount: Int = 0,
                           val status: Int = 0
                           )
