package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

//时区
data class TimeZoneResponse(
    val status: String,
    @SerializedName("error_message") val errorMessage: String?,
    // Offsets from UTC in seconds: the daylight-saving part and the zone's standard part.
    val dstOffset: Long = 0,
    val rawOffset: Long = 0
)
