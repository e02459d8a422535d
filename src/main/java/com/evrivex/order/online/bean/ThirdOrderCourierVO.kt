/*
 * Holds a courier's arrival time, mobile, status and username, each nullable.
 */
package com.evrivex.order.online.bean

data class ThirdOrderCourierVO(
    val arrivedTime: String?,
    val mobile: String?,
    val status: Int?,
    val username: String?
)
