package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

/**
 * 时间信息数据类
 *
 * @property text 时间文本
 * @property timeZone 时区
 * @property value 时间戳
 */
data class TransitTime(
 val text: String,

 @SerializedName("time_zone")
 val timeZone: String,

 val value: Long
)
