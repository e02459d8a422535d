/*
 * Carries the merchant, device, operator and time range for a cash count request.
 */
package com.evrivex.order.setting.bean

data class CashCountBeanRequest (
    val merchantId: String?,
    val deviceId: String?,
    val operatorId: String?,
    val startTime: Long?,
    val endTime: Long?
)
