/*
 * Mutable filters for querying cash payout records, mum defaulting to 20.
 */
package com.evrivex.enginelib.business

data class QueryCashPayoutRecord(
    var queryYear: Int = 0,
    var queryMonth: Int = 0,
    var moreTime: Long = 0,
    var mum: Int = 20,
    var queryOperatorUserId: String = "",
    var queryPayoutToNote: String = "",
)
