package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

// 时区
data class TimeZoneResponse(
    @SerializedName("timeZoneId") val timeZoneId: String?,
    val status: String,
    @SerializedName("errorMessage") val errorMessage: String?,
)
