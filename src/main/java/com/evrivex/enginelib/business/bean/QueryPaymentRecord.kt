/*
 * Every property has a default, so an instance built with no arguments has blank strings and type
 * 0.
 */
package com.evrivex.enginelib.business.bean

data class QueryPaymentRecord(
    val cardType: String = "",
    val cardLastNum: String = "",
    val cardFirstNum: String = "",
    val type: Int = 0,
    val startTime: String = "",
    val endTime: String = ""
)
