/*
 * Carries one rtip amount for an account over a start-to-end time span.
 */
package com.evrivex.order.bean

data class RtipBatchData(
        val accountId:Int,
        val rtip: Int,
        val startTime: Long,
        val endTime: Long,
        val merchantId:String
)
