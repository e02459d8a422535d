package com.evrivex.order.googlemap.bean

// 距离(米)或耗时(秒)：文字与数值
data class TextValue(
    val text: String,
    val value: Long,
)
