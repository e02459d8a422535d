package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

// 位置几何信息
data class Geometry(
    val location: Location,
    @SerializedName("location_type")
    val locationType: String,
    val viewport: Viewport,
    @SerializedName("bounds")
    val bounds: Bounds?,
)
