package com.evrivex.order.googlemap.bean

// 运营机构
data class TransitAgency(
    val name: String?,
    val phone: String?,
    val url: String?,
)
