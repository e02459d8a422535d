package com.evrivex.enginelib.managers

/**
 * 厨房打印
 * 打印记录
 */
data class KdsPrintRecord(
    val schemeId: String,
    val sn: String,
    var status: String
)
