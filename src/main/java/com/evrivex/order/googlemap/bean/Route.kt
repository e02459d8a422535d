package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

/**
 * 一条路线：各段行程、整体折线（编码）和边界
 */
data class Route(
    val legs: List<Leg>,
    @SerializedName("overview_polyline") val overviewPolyline: OverviewPolyline,
    val bounds: Bounds
)

/**
 * 编码折线
 */
data class OverviewPolyline(val points: String)
