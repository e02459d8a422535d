package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

/**
 * 自动补全的一条候选地址
 */
data class Prediction(
    val description: String = "",
    @SerializedName("place_id") val placeId: String? = null,
    @SerializedName("distance_meters") val distanceMeters: Int? = null
)
