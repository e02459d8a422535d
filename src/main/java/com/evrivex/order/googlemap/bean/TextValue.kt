package com.evrivex.order.googlemap.bean

/**
 * 文字和数值：距离（米）或时长（秒）
 */
data class TextValue(
    val text: String,
    val value: Long
)
