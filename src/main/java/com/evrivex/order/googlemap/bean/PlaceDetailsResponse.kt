package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

//地点详情
data class PlaceDetailsResponse(
    val result: PlaceDetails?,
    val status: String,
    @SerializedName("error_message") val errorMessage: String?
)
