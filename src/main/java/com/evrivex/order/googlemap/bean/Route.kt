package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

// 路线
data class Route(
    val legs: List<Leg>,
    @SerializedName("overview_polyline") val overviewPolyline: OverviewPolyline,
    val bounds: Bounds,
)

// 编码折线
data class OverviewPolyline(val points: String)
