package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

//时区
data class TimeZoneResponse(
    val status: String,
    @SerializedName("error_message") val errorMessage: String?
)
