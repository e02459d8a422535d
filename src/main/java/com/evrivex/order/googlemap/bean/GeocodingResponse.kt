package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

// 根响应类
data class GeocodingResponse(
    val results: List<GeocodingResult>?,
    val status: String,
    @SerializedName("error_message")
    val errorMessage: String?,
)
