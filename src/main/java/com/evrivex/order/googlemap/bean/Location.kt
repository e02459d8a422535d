package com.evrivex.order.googlemap.bean

// 经纬度信息
data class Location(
    val lat: Double,
    val lng: Double,
)
